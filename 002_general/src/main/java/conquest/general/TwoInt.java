package conquest.general;

/**
 * Points handed down a build queue: m material, s science, p ship yard (ships only).
 */
class TwoInt {
    /**
     * Public and mutable: whoever holds one may change its points.
     */
    public int m, s, p;

    TwoInt(int m, int s, int p) {
        this.m = m;
        this.s = s;
        this.p = p;
    }
}
