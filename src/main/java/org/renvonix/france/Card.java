package org.renvonix.france;

import java.io.Serializable;

/**
 * One channel: line1 is its name, line2 its stream address. Serializable, as lists of cards go in
 * the "array" extra and into favorate.txt.
 */
public class Card implements Serializable {
    private String line1;
    private String line2;

    public Card(String line1, String line2) {
        this.line1 = line1;
        this.line2 = line2;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }
}
