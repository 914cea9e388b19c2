/*
 * Stores one Pokemon the user has added, persisted through Sugar ORM by extending SugarRecord.
 * Each setter returns this, so fields can be set in a chain.
 */
package eu.soltetro.pokesquad.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

public class UserPokemon extends SugarRecord implements Serializable {
    /**
     * Defaults are empty strings and 0. UserPokemonAdapter calls isEmpty and toLowerCase on these
     * strings, so setting one to null would make binding or filtering throw.
     */
    String pokemonId = "";
    String name = "";
    int cp = 0;
    String fastAttackType = "";
    String chargeAttackType = "";

    public String getPokemonId() { return pokemonId; }

    public String getName() { return name; }

    public int getCp() {
        return cp;
    }

    public String getFastAttackType() {
        return fastAttackType;
    }

    public String getChargeAttackType() {
        return chargeAttackType;
    }

    public UserPokemon setPokemonId(String pokemonId) {
        this.pokemonId = pokemonId;
        return this;
    }

    public UserPokemon setName(String name) {
        this.name = name;
        return this;
    }

    public UserPokemon setCp(int cp) {
        this.cp = cp;
        return this;
    }

    public UserPokemon setFastAttackType(String fastAttackType) {
        this.fastAttackType = fastAttackType;
        return this;
    }

    public UserPokemon setChargeAttackType(String chargeAttackType) {
        this.chargeAttackType = chargeAttackType;
        return this;
    }
}
