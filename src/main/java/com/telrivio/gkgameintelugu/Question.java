/*
 * Holds one quiz question with its four options, its answer text and a category name. All fields
 * are set once in the constructor, and the question, options and answer are read back through
 * getters.
 */
package com.telrivio.gkgameintelugu;

/**
 * One quiz question: its text, four options and the answer, which equals one option verbatim.
 */
public class Question {
    private String QUESTION;
    private String OPTA;
    private String OPTB;
    private String OPTC;
    private String OPTD;
    private String ANSWER;
    private String categoryName;

    /**
     * Stores each argument as given, with no null or match checks, so an answer that equals no
     * option is accepted here.
     */
    public Question(String question, String optA, String optB, String optC, String optD, String answer,
                    String categoryName) {
        QUESTION = question;
        OPTA = optA;
        OPTB = optB;
        OPTC = optC;
        OPTD = optD;
        ANSWER = answer;
        this.categoryName = categoryName;
    }

    public String getQUESTION() {
        return QUESTION;
    }

    public String getOPTA() {
        return OPTA;
    }

    public String getOPTB() {
        return OPTB;
    }

    public String getOPTC() {
        return OPTC;
    }

    public String getOPTD() {
        return OPTD;
    }

    public String getANSWER() {
        return ANSWER;
    }
}
