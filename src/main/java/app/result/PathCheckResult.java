/*
 * Pairs a found flag, which starts false, with an edge that stays null until assigned.
 */
package app.result;

import penguin.com.pennav.Model.Data.Edge;

public class PathCheckResult {
    public boolean found = false;
    public Edge edge;
}
