/*
 * Holds the counts for one bar group in the profile statistics list.
 */
package app.profile.stats;

public class StatItem {
    private int total;
    private int third;
    private int first;
    private int second;

    /**
     * Arguments are given in the order total, third, first, second, which differs from the order
     * of the getters.
     */
    public StatItem(int total, int third, int first, int second) {
        this.total = total;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }
}
