/*
 * Two bounds set in either order; getMin and getMax return them sorted, e.g. min 7, max 3 gives 3
 * and 7.
 */
package app.model2;

public class IntRange {
    public int min;
    public int max;

    public int getMax() {
        return max > min ? max : min;
    }

    public int getMin() {
        return max > min ? min : max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
