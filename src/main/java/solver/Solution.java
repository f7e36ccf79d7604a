/*
 * Holds one candidate voicing for a tick, with a pitch value for every voice, and its cost;
 * sorting orders solutions by ascending cost.
 */
package solver;

import java.util.ArrayList;

public class Solution implements Comparable
    {
    public ArrayList<Integer> items;
    public int cost;

    public Solution()
        {
        items = new ArrayList<Integer>();
        cost = 0;
        }

    public int compareCost(Solution s)
        {
        if (s.cost < cost)
            return 1;
        else if (s.cost == cost)
            return 0;
        else
            return -1;
        }

    public int compareTo(Object value)
        {
        return compareCost((Solution) value);
        }
    }
