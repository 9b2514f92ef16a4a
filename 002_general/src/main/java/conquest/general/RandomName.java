package conquest.general;

/**
 * Random pronounceable names for planets and players.
 */
class RandomName {
    static final String consonants = "bcdfghjklmnprstvwxz";
    static final String vowels = "aeiouy";

    /**
     * a capitalised name of at most maxLen letters
     */
    static String generate(int maxLen) {
        // 4 to 7 letters, fewer if maxLen is smaller. maxLen must be at least 1: an empty name
        // would throw at substring.
        int len = Math.min(maxLen, 4 + (int)(Math.random() * 4));
        // Letters alternate; about 30% of names start with a vowel.
        boolean vowel = Math.random() < 0.3;
        String s = "";
        while (s.length() < len) {
            String from = vowel ? vowels : consonants;
            s += from.charAt((int)(Math.random() * from.length()));
            vowel = !vowel;
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
}
