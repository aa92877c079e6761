package powerx.knowledgebase;

import java.io.Serializable;

/**
 * Score card for one pattern, keyed by its URI. MatchMaker fills in the goal and context scores
 * and derives overallScore from them.
 */
public class ScoredRecord implements Serializable {

    private String evalPatternURI;
    private double goalMatchingScore = 0.0;
    private double contextMatchingScore = 0.0;
    /**
     * Set explicitly with setOverallScore, never computed here. The sort in MatchMaker orders
     * records by this value.
     */
    private double overallScore = 0.0;

    public ScoredRecord(String evalPatternURI) {
        this.evalPatternURI = evalPatternURI;
    }

    /**
     * @return the contextMatchingScore
     */
    public double getContextMatchingScore() {
        return contextMatchingScore;
    }

    /**
     * @param contextMatchingScore the contextMatchingScore to set
     */
    public void setContextMatchingScore(double contextMatchingScore) {
        this.contextMatchingScore = contextMatchingScore;
    }

    /**
     * @return the evalPatternURI
     */
    public String getEvalPatternURI() {
        return evalPatternURI;
    }

    /**
     * @param evalPatternURI the evalPatternURI to set
     */
    public void setEvalPatternURI(String evalPatternURI) {
        this.evalPatternURI = evalPatternURI;
    }

    /**
     * @return the goalMatchingScore
     */
    public double getGoalMatchingScore() {
        return goalMatchingScore;
    }

    /**
     * @param goalMatchingScore the goalMatchingScore to set
     */
    public void setGoalMatchingScore(double goalMatchingScore) {
        this.goalMatchingScore = goalMatchingScore;
    }

    /**
     * @return the overallScore
     */
    public double getOverallScore() {
        return overallScore;
    }

    /**
     * @param overallScore the overallScore to set
     */
    public void setOverallScore(double overallScore) {
        this.overallScore = overallScore;
    }
}
