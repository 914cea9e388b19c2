/*
 * Orders team results best first: higher getRating first, then higher CP, then name in ascending
 * String order; e.g. ratings 5 and 3 return -1, so the 5 comes first.
 */
package eu.soltetro.pokesquad.comparators;

import eu.soltetro.pokesquad.entities.TeamResult;
import eu.soltetro.pokesquad.entities.UserPokemon;

import java.util.Comparator;

public class TeamResultComparator implements Comparator<TeamResult> {
    @Override
    public int compare(TeamResult lhs, TeamResult rhs) {
        return lhs.getRating() == rhs.getRating() ? compareUserPokemonCp(lhs.getUserPokemon(), rhs.getUserPokemon())
                : lhs.getRating() < rhs.getRating() ? 1 : -1;
    }

    private int compareUserPokemonCp(UserPokemon lhs, UserPokemon rhs) {
        return lhs.getCp() < rhs.getCp() ? 1
                : lhs.getCp() > rhs.getCp() ? -1
                : lhs.getName().compareTo(rhs.getName());
    }
}
