/*
 * Holds a mutable integer kind that is set at construction.
 */
package clock;

public class WallClock {
    public int kind;

    public WallClock(int kind) {
        this.kind = kind;
    }
}
