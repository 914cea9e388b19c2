/*
 * Collects eight boolean flags about one UserPokemon, set directly by the caller, and turns them
 * into a score with getRating, which TeamResultComparator sorts on.
 */
package eu.soltetro.pokesquad.entities;

public class TeamResult {
    public boolean standardFastAttack = false;
    public boolean effectiveFastAttack = false;
    public boolean standardChargeAttack = false;
    public boolean effectiveChargeAttack = false;

    public boolean defenderFastAttackNotSE = false;
    public boolean defenderFastAttackNSE = false;

    public boolean defenderChargeAttackNSE = false;
    public boolean standardDefenderChargeAttack = false;

    public UserPokemon userPokemon;

    public TeamResult(UserPokemon userPokemon) {
        this.userPokemon = userPokemon;
    }

    public TeamResult() {
    }

    public UserPokemon getUserPokemon() {
        return userPokemon;
    }

    /**
     * Each pair adds only its stronger flag, so the score runs from 0 to 10; e.g.
     * effectiveFastAttack, standardChargeAttack and defenderFastAttackNotSE give 2 + 1 + 2 = 5.
     */
    public int getRating() {

        int rating = 0;
        if (effectiveFastAttack) rating += 2;
        else if (standardFastAttack) rating++;

        if (effectiveChargeAttack) rating += 2;
        else if (standardChargeAttack) rating++;

        if (defenderFastAttackNSE) rating += 4;
        else if (defenderFastAttackNotSE) rating += 2;

        if (defenderChargeAttackNSE) rating += 2;
        else if (standardDefenderChargeAttack) rating++;

        return rating;
    }
}
