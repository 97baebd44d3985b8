package app.model2;

/**
 * Three ints; MainActivity posts a frame's id and type in one.
 */
public class Triple {
    public int first = 0;
    public int second = 0;
    public int third = 0;

    public Triple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
