/*
 * Mutable holder for one int in a public field, which starts at zero with the no-argument
 * constructor.
 */
package util;

public class IntBox {

    public int value;

    public IntBox() {
    }

    public IntBox(int value) {
        this.value = value;
    }
}
