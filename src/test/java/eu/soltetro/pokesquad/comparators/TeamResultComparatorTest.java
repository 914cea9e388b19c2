/*
 * Checks how TeamResult rates its flags and how TeamResultComparator orders results. Each result
 * comes from the result helper, which wraps a UserPokemon with a given name and CP, and the test
 * then sets rating flags on it directly.
 */
package eu.soltetro.pokesquad.comparators;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import eu.soltetro.pokesquad.entities.TeamResult;
import eu.soltetro.pokesquad.entities.UserPokemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TeamResultComparatorTest {

    @Test
    public void eachFlagPairCountsOnlyItsStrongerFlag() {
        TeamResult strongest = result("A", 0);
        // Sets both flags in each of four pairs, and the test expects 10, so only the stronger
        // flag of each pair may count.
        strongest.effectiveFastAttack = strongest.standardFastAttack = true;
        strongest.effectiveChargeAttack = strongest.standardChargeAttack = true;
        strongest.defenderFastAttackNSE = strongest.defenderFastAttackNotSE = true;
        strongest.defenderChargeAttackNSE = strongest.standardDefenderChargeAttack = true;
        assertEquals(10, strongest.getRating());

        TeamResult weaker = result("B", 0);
        // Only the weaker flag of each same pair is set, and these are expected to total 5.
        weaker.standardFastAttack = weaker.standardChargeAttack = true;
        weaker.defenderFastAttackNotSE = weaker.standardDefenderChargeAttack = true;
        assertEquals(5, weaker.getRating());
    }

    @Test
    public void ordersByRatingThenCpThenName() {
        TeamResult rated = result("Zed", 10);
        // One flag gives this lowest-CP result a higher rating, so it must still sort first.
        rated.defenderFastAttackNSE = true;
        TeamResult strong = result("Mid", 900);
        TeamResult beta = result("Beta", 500);
        TeamResult alpha = result("Alpha", 500);

        List<TeamResult> results = new ArrayList<>(Arrays.asList(alpha, beta, strong, rated));
        // Shuffling first makes sure the expected order comes from the comparator and not from
        // insertion order.
        Collections.shuffle(results);
        Collections.sort(results, new TeamResultComparator());
        // Rating comes first, then the higher CP (900 before 500), then ascending name for the tie
        // at 500.
        assertEquals(Arrays.asList(rated, strong, alpha, beta), results);
    }

    private static TeamResult result(String name, int cp) {
        return new TeamResult(new UserPokemon().setName(name).setCp(cp));
    }
}
