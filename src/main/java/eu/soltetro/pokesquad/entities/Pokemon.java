/*
 * Holds a Pokemon's id, name, two types and two sets of attack types. isVulnerableTo checks its
 * types against the list that PokemonTools.getSuperEffective returns for a given attack type.
 */
package eu.soltetro.pokesquad.entities;

import eu.soltetro.pokesquad.utils.PokemonTools;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Pokemon implements Serializable {

    private String id;
    private String name;
    private String type1;
    private String type2;
    private Set<String> attackTypes;
    private Set<String> specialAttackTypes;

    public Pokemon(String id, String name, String type1, String type2, String[] attackTypes, String[] specialAttackTypes) {
        this.id = id;
        this.name = name;
        this.type1 = type1;
        this.type2 = type2;
        // Copies the arrays into sets, which drops duplicate entries; both arrays must be
        // non-null, since Arrays.asList and the HashSet copy throw on a null array.
        this.attackTypes = new HashSet<>(Arrays.asList(attackTypes));
        this.specialAttackTypes = new HashSet<>(Arrays.asList(specialAttackTypes));
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    public Set<String> getAttackTypes() {
        return attackTypes;
    }

    public Set<String> getSpecialAttackTypes() {
        return specialAttackTypes;
    }

    /**
     * True when either type1 or type2 appears in the list for the given type; one match is enough.
     */
    public boolean isVulnerableTo(String type) {
        List<String> vulnerable = PokemonTools.getSuperEffective(type);
        return vulnerable.contains(type1) || vulnerable.contains(type2);
    }
}
