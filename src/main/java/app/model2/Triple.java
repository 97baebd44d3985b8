package app.model2;

/**
 * Three plain ints; fields stay public and mutable after construction.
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
