/*
 * Holds a hard-coded catalogue of 151 Pokemon and four type-matchup tables, and answers matchup
 * questions over that catalogue or against saved UserPokemon rows. getAllPokemon builds the
 * catalogue lazily, but the other methods that scan it read the static list directly, so
 * getAllPokemon must run first. Team queries turn a defender's types into attack types, or attack
 * types into catalogue ids, then expand that set into a where clause with one ? per value for
 * UserPokemon.find. getTypeColor caches resolved colours per type name, and getPokemonAvatar uses
 * them to paint a one- or two-colour round badge.
 */
package eu.soltetro.pokesquad.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.entities.UserPokemon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every member is static, so the catalogue, the colour cache and the hasTeam flag are shared by
 * all callers in the process, and the class is used without creating an instance.
 */
public class PokemonTools {

    /**
     * Stays null until getAllPokemon calls createPokemonList. getPokemon, getGoodDefenders,
     * getGoodAttackers and the overloads of getStandardDefendersAgainst and
     * getGoodDefendersAgainst read it without a null check, so calling one of them first throws a
     * NullPointerException. getAllPokemon returns this same instance rather than a copy, so any
     * change a caller makes to it is seen by every later query.
     */
    private static List<Pokemon> pokemonList;

    /**
     * Maps a type name to the colour int resolved for it. It is created on the first getTypeColor
     * call and filled one key per requested type, so it holds at most the 18 names that method's
     * switch lists, and it never loses an entry.
     */
    private static ArrayMap<String,Integer> typeColorList;

    public static boolean hasTeam = false;

    /**
     * Builds the catalogue in ascending order from "001" to "151", creating new objects on every
     * call. getAllPokemon calls it only while pokemonList is null, so the list it assigns is kept
     * from then on.
     */
    private static void createPokemonList(){
        // The initial capacity equals the 151 entries added below, so the backing array is filled
        // without being resized.
        pokemonList = new ArrayList<>(151);
        // Each entry is given a three-digit zero-padded number, a display name, two type names and
        // two arrays of type names. The type names must be spelled in lowercase exactly as the
        // matchup switches below spell them, because those switches compare with String.equals and
        // an unknown name simply matches no case.
        pokemonList.add(new Pokemon("001","Bulbasaur", "grass", "poison", new String[]{"normal", "grass"},
                new String[]{"poison", "grass"}));
        pokemonList.add(new Pokemon("002","Ivysaur", "grass", "poison", new String[]{"grass"},
                new String[]{"grass", "poison"}));
        pokemonList.add(new Pokemon("003","Venusaur", "grass", "poison", new String[]{"grass"},
                new String[]{"grass", "poison"}));
        // A single-typed entry passes an empty string, not null, as its second type.
        // getPokemonAvatar tests that with isEmpty, and the matchup switches find no case for it,
        // so it adds no types and draws no second colour.
        pokemonList.add(new Pokemon("004","Charmander", "fire", "", new String[]{"normal", "fire"},
                new String[]{"fire"}));
        pokemonList.add(new Pokemon("005","Charmeleon", "fire", "", new String[]{"normal", "fire"},
                new String[]{"fire"}));
        pokemonList.add(new Pokemon("006","Charizard", "fire", "flying", new String[]{"fire", "flying"},
                new String[]{"dragon", "fire"}));
        pokemonList.add(new Pokemon("007","Squirtle", "water", "", new String[]{"normal", "water"},
                new String[]{"water"}));
        pokemonList.add(new Pokemon("008","Wartortle", "water", "", new String[]{"water", "dark"},
                new String[]{"water", "ice"}));
        pokemonList.add(new Pokemon("009","Blastoise", "water", "", new String[]{"water", "dark"},
                new String[]{"steel", "water", "ice"}));
        pokemonList.add(new Pokemon("010","Caterpie", "bug", "", new String[]{"normal", "bug"},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("011","Metapod", "bug", "", new String[]{"normal", "bug"},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("012","Butterfree", "bug", "flying", new String[]{"bug", "psychic"},
                new String[]{"bug", "psychic"}));
        pokemonList.add(new Pokemon("013","Weedle", "bug", "poison", new String[]{"bug", "poison"},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("014","Kakuna", "bug", "poison", new String[]{"bug", "poison"},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("015","Beedrill", "bug", "poison", new String[]{"bug", "poison"},
                new String[]{"flying", "poison", "bug"}));
        pokemonList.add(new Pokemon("016","Pidgey", "normal", "flying", new String[]{"normal"},
                new String[]{"flying", "dragon"}));
        pokemonList.add(new Pokemon("017","Pidgeotto", "normal", "flying", new String[]{"steel", "flying"},
                new String[]{"flying", "dragon"}));
        pokemonList.add(new Pokemon("018","Pidgeot", "normal", "flying", new String[]{"steel", "flying"},
                new String[]{"flying"}));
        pokemonList.add(new Pokemon("019","Rattata", "normal", "", new String[]{"normal"},
                new String[]{"normal", "ground"}));
        pokemonList.add(new Pokemon("020","Raticate", "normal", "", new String[]{"normal", "dark"},
                new String[]{"normal", "ground"}));
        pokemonList.add(new Pokemon("021","Spearow", "normal", "flying", new String[]{"flying", "normal"},
                new String[]{"flying", "dragon"}));
        pokemonList.add(new Pokemon("022","Fearow", "normal", "flying", new String[]{"flying", "steel"},
                new String[]{"flying", "ground", "dragon"}));
        pokemonList.add(new Pokemon("023","Ekans", "poison", "", new String[]{"poison"},
                new String[]{"poison", "normal"}));
        pokemonList.add(new Pokemon("024","Arbok", "poison", "", new String[]{"poison", "dark"},
                new String[]{"poison", "dark"}));
        pokemonList.add(new Pokemon("025","Pikachu", "electric", "", new String[]{"normal", "electric"},
                new String[]{"electric"}));
        pokemonList.add(new Pokemon("026","Raichu", "electric", "", new String[]{"electric"},
                new String[]{"electric", "fighting"}));
        pokemonList.add(new Pokemon("027","Sandshrew", "ground", "", new String[]{"normal", "ground"},
                new String[]{"ground", "rock"}));
        pokemonList.add(new Pokemon("028","Sandslash", "ground", "", new String[]{"steel", "ground"},
                new String[]{"ground", "rock"}));
        // The two gender symbols in these names are non-ASCII characters, so the source has to be
        // compiled with an encoding that contains them, such as UTF-8, for the names to appear as
        // written.
        pokemonList.add(new Pokemon("029","Nidoran♀", "poison", "", new String[]{"dark", "poison"},
                new String[]{"normal", "poison"}));
        pokemonList.add(new Pokemon("030","Nidorina", "poison", "", new String[]{"dark", "poison"},
                new String[]{"ground", "poison"}));
        pokemonList.add(new Pokemon("031","Nidoqueen", "poison", "ground", new String[]{"dark", "poison"},
                new String[]{"ground", "poison", "rock"}));
        pokemonList.add(new Pokemon("032","Nidoran♂", "poison", "", new String[]{"flying", "poison"},
                new String[]{"normal", "poison"}));
        pokemonList.add(new Pokemon("033","Nidorino", "poison", "", new String[]{"poison"},
                new String[]{"normal", "poison", "ground"}));
        pokemonList.add(new Pokemon("034","Nidoking", "poison", "ground", new String[]{"bug", "poison"},
                new String[]{"ground", "bug", "poison"}));
        pokemonList.add(new Pokemon("035","Clefairy", "fairy", "", new String[]{"normal", "psychic"},
                new String[]{"normal", "fairy"}));
        pokemonList.add(new Pokemon("036","Clefable", "fairy", "", new String[]{"normal", "psychic"},
                new String[]{"fairy", "psychic"}));
        pokemonList.add(new Pokemon("037","Vulpix", "fire", "", new String[]{"normal", "fire"},
                new String[]{"normal", "fire"}));
        pokemonList.add(new Pokemon("038","Ninetales", "fire", "", new String[]{"fire", "dark"},
                new String[]{"fire"}));
        pokemonList.add(new Pokemon("039","Jigglypuff", "normal", "fairy", new String[]{"normal", "dark"},
                new String[]{"normal", "fairy"}));
        pokemonList.add(new Pokemon("040","Wigglytuff", "normal", "fairy", new String[]{"normal", "dark"},
                new String[]{"normal", "fairy"}));
        pokemonList.add(new Pokemon("041","Zubat", "poison", "flying", new String[]{"normal", "dark"},
                new String[]{"flying", "poison"}));
        // A trailing comma inside a Java array initializer adds no element, so this array still
        // has exactly two entries; the same holds for the other initializers below that end in a
        // comma.
        pokemonList.add(new Pokemon("042","Golbat", "poison", "flying", new String[]{"dark", "flying",},
                new String[]{"flying", "ghost", "poison"}));
        pokemonList.add(new Pokemon("043","Oddish", "grass", "poison", new String[]{"poison", "grass"},
                new String[]{"fairy", "grass", "poison"}));
        pokemonList.add(new Pokemon("044","Gloom", "grass", "poison", new String[]{"poison", "grass"},
                new String[]{"fairy", "grass", "poison"}));
        pokemonList.add(new Pokemon("045","Vileplume", "grass", "poison", new String[]{"poison", "grass"},
                new String[]{"fairy", "grass"}));
        pokemonList.add(new Pokemon("046","Paras", "bug", "grass", new String[]{"normal", "bug"},
                new String[]{"poison", "grass", "bug"}));
        pokemonList.add(new Pokemon("047","Parasect", "bug", "grass", new String[]{"bug"},
                new String[]{"poison", "grass", "bug"}));
        pokemonList.add(new Pokemon("048","Venonat", "bug", "poison", new String[]{"bug", "psychic"},
                new String[]{"bug", "psychic", "poison"}));
        pokemonList.add(new Pokemon("049","Venomoth", "bug", "poison", new String[]{"bug", "psychic"},
                new String[]{"bug", "psychic", "poison"}));
        pokemonList.add(new Pokemon("050","Diglett", "ground", "", new String[]{"normal", "ground"},
                new String[]{"ground", "rock"}));
        pokemonList.add(new Pokemon("051","Dugtrio", "ground", "", new String[]{"ground", "dark"},
                new String[]{"ground", "rock"}));
        pokemonList.add(new Pokemon("052","Meowth", "normal", "", new String[]{"normal", "dark"},
                new String[]{"normal", "dark"}));
        pokemonList.add(new Pokemon("053","Persian", "normal", "", new String[]{"normal", "dark"},
                new String[]{"fairy", "rock", "dark"}));
        pokemonList.add(new Pokemon("054","Psyduck", "water", "", new String[]{"psychic", "water"},
                new String[]{"psychic", "water", "fighting"}));
        pokemonList.add(new Pokemon("055","Golduck", "water", "", new String[]{"psychic", "water"},
                new String[]{"ice", "psychic", "water"}));
        pokemonList.add(new Pokemon("056","Mankey", "fighting", "", new String[]{"normal", "fighting"},
                new String[]{"fighting"}));
        pokemonList.add(new Pokemon("057","Primeape", "fighting", "", new String[]{"fighting"},
                new String[]{"fighting", "dark"}));
        pokemonList.add(new Pokemon("058","Growlithe", "fire", "", new String[]{"dark", "fire"},
                new String[]{"normal", "fire"}));
        pokemonList.add(new Pokemon("059","Arcanine", "fire", "", new String[]{"dark", "fire"},
                new String[]{"ground", "fire"}));
        pokemonList.add(new Pokemon("060","Poliwag", "water", "", new String[]{"water", "ground"},
                new String[]{"normal","water", "ground"}));
        pokemonList.add(new Pokemon("061","Poliwhirl", "water", "", new String[]{"water", "ground"},
                new String[]{"water", "ground"}));
        pokemonList.add(new Pokemon("062","Poliwrath", "water", "fighting", new String[]{"water", "ground"},
                new String[]{"normal", "water", "ice"}));
        pokemonList.add(new Pokemon("063","Abra", "psychic", "", new String[]{"psychic"},
                new String[]{"psychic", "ghost", "bug"}));
        pokemonList.add(new Pokemon("064","Kadabra", "psychic", "", new String[]{"psychic"},
                new String[]{"fairy", "psychic", "ghost"}));
        pokemonList.add(new Pokemon("065","Alakazam", "psychic", "", new String[]{"psychic"},
                new String[]{"fairy", "psychic", "ghost"}));
        pokemonList.add(new Pokemon("066","Machop", "fighting", "", new String[]{"fighting"},
                new String[]{"fighting"}));
        pokemonList.add(new Pokemon("067","Machoke", "fighting", "", new String[]{"fighting"},
                new String[]{"fighting", "normal"}));
        pokemonList.add(new Pokemon("068","Machamp", "fighting", "", new String[]{"fighting", "steel"},
                new String[]{"fighting", "normal", "rock"}));
        pokemonList.add(new Pokemon("069","Bellsprout", "grass", "poison", new String[]{"poison", "grass"},
                new String[]{"normal", "grass", "poison"}));
        pokemonList.add(new Pokemon("070","Weepinbell", "grass", "poison", new String[]{"poison", "grass"},
                new String[]{"grass", "poison"}));
        pokemonList.add(new Pokemon("071","Victreebel", "grass", "poison", new String[]{"poison", "grass"},
                new String[]{"grass", "poison"}));
        pokemonList.add(new Pokemon("072","Tentacool", "water", "poison", new String[]{"water", "poison"},
                new String[]{"water", "normal"}));
        pokemonList.add(new Pokemon("073","Tentacruel", "water", "poison", new String[]{"poison"},
                new String[]{"ice", "water", "poison"}));
        pokemonList.add(new Pokemon("074","Geodude", "rock", "ground", new String[]{"normal", "rock"},
                new String[]{"ground", "rock"}));
        pokemonList.add(new Pokemon("075","Graveler", "rock", "ground", new String[]{"ground", "rock"},
                new String[]{"ground", "rock"}));
        pokemonList.add(new Pokemon("076","Golem", "rock", "ground", new String[]{"ground", "rock"},
                new String[]{"ground", "rock"}));
        pokemonList.add(new Pokemon("077","Ponyta", "fire", "", new String[]{"normal", "fire"},
                new String[]{"fire"}));
        pokemonList.add(new Pokemon("078","Rapidash", "fire", "", new String[]{"fire", "fighting"},
                new String[]{"ground", "fire"}));
        pokemonList.add(new Pokemon("079","Slowpoke", "water", "psychic", new String[]{"water", "psychic"},
                new String[]{"water", "psychic"}));
        pokemonList.add(new Pokemon("080","Slowbro", "water", "psychic", new String[]{"water", "psychic"},
                new String[]{"water", "psychic", "ice"}));
        pokemonList.add(new Pokemon("081","Magnemite", "electric", "steel", new String[]{"electric"},
                new String[]{"electric", "steel"}));
        pokemonList.add(new Pokemon("082","Magneton", "electric", "steel", new String[]{"electric"},
                new String[]{"electric", "steel"}));
        pokemonList.add(new Pokemon("083","Farfetch'd", "normal", "flying", new String[]{"normal"},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("084","Doduo", "normal", "flying", new String[]{"normal", "flying"},
                new String[]{"normal", "flying"}));
        pokemonList.add(new Pokemon("085","Dodrio", "normal", "flying", new String[]{"dark", "steel"},
                new String[]{"flying"}));
        pokemonList.add(new Pokemon("086","Seel", "water", "", new String[]{"ice", "water"},
                new String[]{"ice", "water"}));
        pokemonList.add(new Pokemon("087","Dewgong", "water", "ice", new String[]{"ice"},
                new String[]{"ice", "water"}));
        pokemonList.add(new Pokemon("088","Grimer", "poison", "", new String[]{"ground", "poison"},
                new String[]{"ground", "poison"}));
        pokemonList.add(new Pokemon("089","Muk", "poison", "", new String[]{"poison"},
                new String[]{"dark", "poison"}));
        pokemonList.add(new Pokemon("090","Shellder", "water", "", new String[]{"normal", "ice"},
                new String[]{"water", "ice"}));
        pokemonList.add(new Pokemon("091","Cloyster", "water", "ice", new String[]{"ice"},
                new String[]{"water", "ice"}));
        pokemonList.add(new Pokemon("092","Gastly", "ghost", "poison", new String[]{"ghost", "dark"},
                new String[]{"ghost", "dark", "poison"}));
        pokemonList.add(new Pokemon("093","Haunter", "ghost", "poison", new String[]{"ghost"},
                new String[]{"ghost", "dark", "poison"}));
        pokemonList.add(new Pokemon("094","Gengar", "ghost", "poison", new String[]{"ghost", "dark"},
                new String[]{"ghost", "dark", "poison"}));
        pokemonList.add(new Pokemon("095","Onix", "rock", "ground", new String[]{"normal", "rock"},
                new String[]{"rock", "steel"}));
        pokemonList.add(new Pokemon("096","Drowzee", "psychic", "", new String[]{"normal", "psychic"},
                new String[]{"psychic"}));
        pokemonList.add(new Pokemon("097","Hypno", "psychic", "", new String[]{"psychic"},
                new String[]{"psychic", "ghost"}));
        pokemonList.add(new Pokemon("098","Krabby", "water", "", new String[]{"ground", "water"},
                new String[]{"normal", "water"}));
        pokemonList.add(new Pokemon("099","Kingler", "water", "", new String[]{"ground", "steel"},
                new String[]{"normal", "water", "bug"}));
        pokemonList.add(new Pokemon("100","Voltorb", "electric", "", new String[]{"normal", "electric"},
                new String[]{"electric", "bug"}));
        pokemonList.add(new Pokemon("101","Electrode", "electric", "", new String[]{"normal", "electric"},
                new String[]{"electric", "normal"}));
        pokemonList.add(new Pokemon("102","Exeggcute", "grass", "psychic", new String[]{"psychic"},
                new String[]{"rock", "psychic", "grass"}));
        pokemonList.add(new Pokemon("103","Exeggutor", "grass", "psychic", new String[]{"psychic"},
                new String[]{"psychic", "grass"}));
        pokemonList.add(new Pokemon("104","Cubone", "ground", "", new String[]{"ground", "fighting"},
                new String[]{"ground"}));
        pokemonList.add(new Pokemon("105","Marowak", "ground", "", new String[]{"ground", "fighting"},
                new String[]{"ground"}));
        pokemonList.add(new Pokemon("106","Hitmonlee", "fighting", "", new String[]{"fighting"},
                new String[]{"fighting", "normal", "rock"}));
        pokemonList.add(new Pokemon("107","Hitmonchan", "fighting", "", new String[]{"fighting", "steel"},
                new String[]{"fighting", "fire", "ice", "electric"}));
        pokemonList.add(new Pokemon("108","Lickitung", "normal", "", new String[]{"ghost", "psychic"},
                new String[]{"normal", "grass"}));
        pokemonList.add(new Pokemon("109","Koffing", "poison", "", new String[]{"normal", "poison"},
                new String[]{"dark", "poison"}));
        pokemonList.add(new Pokemon("110","Weezing", "poison", "", new String[]{"normal", "poison"},
                new String[]{"dark", "ghost","poison"}));
        pokemonList.add(new Pokemon("111","Rhyhorn", "ground", "rock", new String[]{"ground", "fighting"},
                new String[]{"normal", "ground"}));
        pokemonList.add(new Pokemon("112","Rhydon", "ground", "rock", new String[]{"ground", "fighting"},
                new String[]{"ground", "bug", "rock"}));
        pokemonList.add(new Pokemon("113","Chansey", "normal", "", new String[]{"normal", "psychic"},
                new String[]{"fairy", "psychic"}));
        pokemonList.add(new Pokemon("114","Tangela", "grass", "", new String[]{"grass"},
                new String[]{"grass", "poison"}));
        pokemonList.add(new Pokemon("115","Kangaskhan", "normal", "", new String[]{"ground", "fighting"},
                new String[]{"fighting", "ground", "normal"}));
        pokemonList.add(new Pokemon("116","Horsea", "water", "", new String[]{"water"},
                new String[]{"water", "dragon", "steel"}));
        pokemonList.add(new Pokemon("117","Seadra", "water", "", new String[]{"water", "dragon"},
                new String[]{"water", "dragon", "ice"}));
        pokemonList.add(new Pokemon("118","Goldeen", "water", "", new String[]{"ground", "flying"},
                new String[]{"water", "normal"}));
        pokemonList.add(new Pokemon("119","Seaking", "water", "", new String[]{"flying", "poison"},
                new String[]{"ground", "ice", "bug"}));
        pokemonList.add(new Pokemon("120","Staryu", "water", "", new String[]{"normal", "water"},
                new String[]{"normal", "water", "rock"}));
        pokemonList.add(new Pokemon("121","Starmie", "water", "psychic", new String[]{"normal", "water"},
                new String[]{"psychic", "water", "rock"}));
        pokemonList.add(new Pokemon("122","Mr. Mime", "psychic", "fairy", new String[]{"psychic"},
                new String[]{"psychic", "ghost"}));
        pokemonList.add(new Pokemon("123","Scyther", "bug", "flying", new String[]{"bug", "steel"},
                new String[]{"bug", "dark"}));
        pokemonList.add(new Pokemon("124","Jynx", "ice", "psychic", new String[]{"ice", "normal"},
                new String[]{"fairy", "ice", "psychic"}));
        pokemonList.add(new Pokemon("125","Electabuzz", "electric", "", new String[]{"fighting", "electric"},
                new String[]{"electric"}));
        pokemonList.add(new Pokemon("126","Magmar", "fire", "", new String[]{"fighting", "fire"},
                new String[]{"fire"}));
        pokemonList.add(new Pokemon("127","Pinsir", "bug", "", new String[]{"bug", "fighting"},
                new String[]{"normal", "bug"}));
        pokemonList.add(new Pokemon("128","Tauros", "normal", "", new String[]{"normal", "psychic",},
                new String[]{"ground", "normal", "steel"}));
        pokemonList.add(new Pokemon("129","Magikarp", "water", "", new String[]{"water"},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("130","Gyarados", "water", "flying", new String[]{"dark", "dragon",},
                new String[]{"dragon", "water"}));
        pokemonList.add(new Pokemon("131","Lapras", "water", "ice", new String[]{"ice"},
                new String[]{"ice", "dragon"}));
        pokemonList.add(new Pokemon("132","Ditto", "normal", "", new String[]{"normal"},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("133","Eevee", "normal", "", new String[]{"normal"},
                new String[]{"normal", "ground"}));
        pokemonList.add(new Pokemon("134","Vaporeon", "water", "", new String[]{"water"},
                new String[]{"water"}));
        pokemonList.add(new Pokemon("135","Jolteon", "electric", "", new String[]{"electric"},
                new String[]{"electric"}));
        pokemonList.add(new Pokemon("136","Flareon", "fire", "", new String[]{"fire"},
                new String[]{"fire"}));
        pokemonList.add(new Pokemon("137","Porygon", "normal", "", new String[]{"normal"},
                new String[]{"electric", "psychic", "bug"}));
        pokemonList.add(new Pokemon("138","Omanyte", "rock", "water", new String[]{"ground", "water"},
                new String[]{"rock", "water"}));
        pokemonList.add(new Pokemon("139","Omastar", "rock", "water", new String[]{"rock", "water"},
                new String[]{"rock", "water"}));
        pokemonList.add(new Pokemon("140","Kabuto", "rock", "water", new String[]{"normal", "ground"},
                new String[]{"rock", "water"}));
        pokemonList.add(new Pokemon("141","Kabutops", "rock", "water", new String[]{"bug", "ground"},
                new String[]{"rock", "water"}));
        pokemonList.add(new Pokemon("142","Aerodactyl", "rock", "flying", new String[]{"dark", "steel"},
                new String[]{"normal", "rock", "steel"}));
        pokemonList.add(new Pokemon("143","Snorlax", "normal", "", new String[]{"ghost", "psychic"},
                new String[]{"normal", "ground"}));
        pokemonList.add(new Pokemon("144","Articuno", "ice", "flying", new String[]{"normal",},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("145","Zapdos", "electric", "flying", new String[]{"normal",},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("146","Moltres", "fire", "flying", new String[]{"normal",},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("147","Dratini", "dragon", "", new String[]{"dark", "dragon",},
                new String[]{"water", "dragon", "normal"}));
        pokemonList.add(new Pokemon("148","Dragonair", "dragon", "", new String[]{"dragon"},
                new String[]{"water", "dragon", "normal"}));
        pokemonList.add(new Pokemon("149","Dragonite", "dragon", "flying", new String[]{"dragon", "steel",},
                new String[]{"dragon", "normal"}));
        pokemonList.add(new Pokemon("150","Mewtwo", "psychic", "", new String[]{"normal"},
                new String[]{"normal"}));
        pokemonList.add(new Pokemon("151","Mew", "psychic", "", new String[]{"normal"},
                new String[]{"normal"}));
    }

    /**
     * Returns the first entry whose getId equals the argument exactly, or null when none does, so
     * an unpadded "1" or an out-of-range "152" gives null rather than an error. The scan is linear
     * over all entries; the list order follows the ids, but the method does not use index
     * arithmetic to find one.
     */
    public static Pokemon getPokemon(String id){
        Pokemon pokemon = null;
        for(Pokemon p : pokemonList){
            if(p.getId().equals(id)){
                pokemon = p;
                break;
            }
        }
        return pokemon;
    }

    /**
     * The only place the catalogue is created. The same list instance comes back on every call, so
     * later calls cost nothing beyond the null check.
     */
    public static List<Pokemon> getAllPokemon(){
        if(pokemonList == null) createPokemonList();
        return pokemonList;
    }

    /**
     * Keeps each catalogue entry for which isVulnerableTo returns false for every type in both of
     * the argument's arrays, getAttackTypes first and then getSpecialAttackTypes. The argument is
     * only read for those arrays, may itself appear in the result, and entries come back in
     * catalogue order. Example: with arrays {"fire"} and {"water"}, an entry vulnerable to water
     * alone is dropped even though fire does not hit it.
     */
    public static List<Pokemon> getGoodDefenders(Pokemon defender){
        List<Pokemon> goodDefenders = new ArrayList<>();

        for (Pokemon p : pokemonList){
            boolean isVulnerable = false;
            for(String t : defender.getAttackTypes()){
                // The flag is only ever set to true, so a later type in the array can never clear
                // a hit found on an earlier one; all types are still visited.
                if(p.isVulnerableTo(t)) isVulnerable = true;
            }
            // Skipping the second array once a hit is found saves work without changing the
            // outcome, since one hit already excludes the entry.
            if(!isVulnerable){
                for(String t : defender.getSpecialAttackTypes()){
                    if(p.isVulnerableTo(t)) isVulnerable = true;
                }
            }

            if(!isVulnerable) goodDefenders.add(p);
        }
        return goodDefenders;
    }

    /**
     * isIneffective turns false when defender is vulnerable to one of p's attack types, and those
     * are the entries kept. The result is every Pokemon with at least one attack type that
     * defender is vulnerable to.
     */
    public static List<Pokemon> getGoodAttackers(Pokemon defender){
        List<Pokemon> goodAttackers = new ArrayList<>();

        // Only the candidate's getAttackTypes array is tested here; its getSpecialAttackTypes
        // array plays no part, unlike the second pass in getGoodDefenders. The argument can be
        // listed among its own good attackers, and the result keeps catalogue order.
        for (Pokemon p : pokemonList){
            boolean isIneffective = true;
            for(String t : p.getAttackTypes()){
                // A single hit sets the flag for good, so the order of types in the array does not
                // affect which entries are kept.
                if(defender.isVulnerableTo(t)) isIneffective = false;
            }
            if(!isIneffective) goodAttackers.add(p);
        }
        return goodAttackers;
    }

    /**
     * Returns the saved team rows whose fast_attack_type column holds at least one attack type
     * that getSuperEffectiveAgainst lists for either of the defender's types.
     */
    public static List<UserPokemon> getGoodAttackersFromTeam(Pokemon defender){
        List<UserPokemon> team;
        // The defender's own types go in here, and the result is matched against fast_attack_type.
        // A single-typed defender's "" second type hits no case and adds nothing. Example: a
        // rock/ground defender gives fighting, grass, ground, steel, water plus grass, ice, water,
        // which is six distinct types.
        List<String> goodAgainstList = PokemonTools.getSuperEffectiveAgainst(defender.getType1());
        // addAll needs a mutable first list; getSuperEffectiveAgainst builds a new ArrayList on
        // each call, so appending here leaves the table untouched for later calls.
        goodAgainstList.addAll(PokemonTools.getSuperEffectiveAgainst(defender.getType2()));
        Set<String> goodAgainst = new HashSet<>(goodAgainstList);

        // The clause starts with one space and each repetition ends in " OR ", so cutting the last
        // three characters removes the final "OR " and leaves a trailing space: with two types the
        // clause reads " fast_attack_type =? OR fast_attack_type =? ".
        String clause = " ";
        // The set's own iteration order decides the order of args; since every placeholder tests
        // the same column, which value lands in which placeholder does not change the rows
        // matched.
        String[] args = goodAgainst.toArray(new String[goodAgainst.size()]);

        for(int i = 0; i< goodAgainst.size(); i++){
            clause += "fast_attack_type =? OR ";
        }
        // This cut needs at least one placeholder. Each of the 18 named cases in
        // getSuperEffectiveAgainst yields at least one type, so one recognised defender type is
        // enough; if neither type is recognised the clause is a single space, the end index
        // becomes -2, and substring throws.
        clause = clause.substring(0, clause.length()-3);

        // Each ? is bound to one entry of args in order, which is why the loop writes exactly as
        // many placeholders as the set holds values.
        team = UserPokemon.find(UserPokemon.class, clause, args, null, null, null);
        return team;
    }

    /**
     * Returns the saved team rows whose fast_attack_type matches none of the attack types that
     * either defender type resists, per getNotEffectiveAgainst. This is the complement of the
     * resisted set, so the result also includes rows that getGoodAttackersFromTeam would return.
     */
    public static List<UserPokemon> getStandardAttackersFromTeam(Pokemon defender){
        List<UserPokemon> team;
        // Example: a normal/flying defender gets nothing from "normal", whose case is empty, and
        // bug, fighting and grass from "flying", so three placeholders joined by AND are built.
        List<String> standardAgainstList = PokemonTools.getNotEffectiveAgainst(defender.getType1());
        standardAgainstList.addAll(PokemonTools.getNotEffectiveAgainst(defender.getType2()));
        Set<String> standardAgainst = new HashSet<>(standardAgainstList);

        // The clause starts empty here, unlike the OR builders, so when the set is empty, as for a
        // pure normal defender whose "" second type also adds nothing, both clause and args stay
        // empty and are passed to find as they are.
        String clause = "";
        String[] args = standardAgainst.toArray(new String[standardAgainst.size()]);

        for(int i = 0; i< standardAgainst.size(); i++){
            // Every value adds one inequality joined by AND, so a row survives only if its
            // fast_attack_type differs from all of them; under SQL comparison rules a NULL column
            // fails every !=? test and is left out whenever the clause is non-empty.
            clause += "fast_attack_type !=? AND ";
        }
        // Each repetition ends in "AND ", so four characters are trimmed, again leaving a trailing
        // space; the length test skips the trim for an empty clause, where an end index of -4
        // would make substring throw.
        if(clause.length() > 0) clause = clause.substring(0, clause.length()-4);

        team = UserPokemon.find(UserPokemon.class, clause, args, null, null, null);
        return team;
    }

    /**
     * Same set and clause construction as getGoodAttackersFromTeam, but the placeholders test the
     * charge_attack_type column, so the requirement that at least one defender type be recognised
     * holds here too before the trim.
     */
    public static List<UserPokemon> getGoodChargeAttackersFromTeam(Pokemon defender){
        List<UserPokemon> team;
        List<String> goodAgainstList = PokemonTools.getSuperEffectiveAgainst(defender.getType1());
        // Example: a dragon defender gives dragon, fairy and ice, and its "" second type adds
        // nothing, so the clause holds three placeholders joined by OR.
        goodAgainstList.addAll(PokemonTools.getSuperEffectiveAgainst(defender.getType2()));
        Set<String> goodAgainst = new HashSet<>(goodAgainstList);

        String clause = " ";
        String[] args = goodAgainst.toArray(new String[goodAgainst.size()]);

        for(int i = 0; i< goodAgainst.size(); i++){
            clause += "charge_attack_type =? OR ";
        }
        clause = clause.substring(0, clause.length()-3);

        team = UserPokemon.find(UserPokemon.class, clause, args, null, null, null);
        return team;
    }

    /**
     * Mirror of getStandardAttackersFromTeam on the charge_attack_type column: rows are kept only
     * when their charge type is none of the types the defender's types resist.
     */
    public static List<UserPokemon> getStandardChargeAttackersFromTeam(Pokemon defender){
        List<UserPokemon> team;
        List<String> standardAgainstList = PokemonTools.getNotEffectiveAgainst(defender.getType1());
        // Example: a steel defender contributes ten resisted types (bug, dragon, fairy, flying,
        // grass, ice, normal, psychic, rock, steel), the longest list in that table, so with an
        // empty second type the clause holds ten inequalities.
        standardAgainstList.addAll(PokemonTools.getNotEffectiveAgainst(defender.getType2()));
        Set<String> standardAgainst = new HashSet<>(standardAgainstList);

        String clause = "";
        String[] args = standardAgainst.toArray(new String[standardAgainst.size()]);

        for(int i = 0; i< standardAgainst.size(); i++){
            clause += "charge_attack_type !=? AND ";
        }
        // The length test again keeps substring from receiving a negative end index when nothing
        // was appended.
        if(clause.length() > 0) clause = clause.substring(0, clause.length()-4);

        team = UserPokemon.find(UserPokemon.class, clause, args, null, null, null);
        return team;
    }

    /**
     * Collects the ids of catalogue entries for which isVulnerableTo(attackType) is false, then
     * loads the saved team rows whose pokemon_id equals one of them. The match is by exact string,
     * so stored rows have to use the same three-digit ids as the catalogue.
     */
    public static List<UserPokemon> getStandardDefendersAgainst(String attackType){
        List<UserPokemon> team;
        List<String> standardDefenders = new ArrayList<>();

        for (Pokemon p : pokemonList) {
            if (!p.isVulnerableTo(attackType)) {
                standardDefenders.add(p.getId());
            }
        }
        // Returns a fresh empty list without querying when no entry qualifies, so find is never
        // handed an empty where clause by this method.
        if(standardDefenders.size() == 0) team = new ArrayList<>(0);
        else {
            String clause = "";
            String[] args = standardDefenders.toArray(new String[standardDefenders.size()]);

            for(int i = 0; i< standardDefenders.size(); i++){
                // The clause can reach 151 placeholders, one per qualifying catalogue entry,
                // joined by OR; each repetition ends in "OR ", so three characters are trimmed.
                clause += "pokemon_id =? OR ";
            }
            // In this branch at least one id was added, so the length test always passes.
            if(clause.length() > 0) clause = clause.substring(0, clause.length()-3);

            team = UserPokemon.find(UserPokemon.class, clause, args, null, null, null);
        }
        return team;
    }

    /**
     * Array form of the single-type overload: an entry qualifies only when it is vulnerable to
     * none of the given types, so adding types can only shrink or keep the id list, never grow it.
     */
    public static List<UserPokemon> getStandardDefendersAgainst(String[] attackTypes){
        List<UserPokemon> team;
        List<String> standardDefenders = new ArrayList<>();

        for (Pokemon p : pokemonList) {
            // A Pokemon is kept only when it is vulnerable to none of the given types, so an empty
            // array keeps all 151 ids.
            boolean isVulnerable = false;
            for(String a: attackTypes) {
                if (p.isVulnerableTo(a)) isVulnerable = true;
            }
            if(!isVulnerable) standardDefenders.add(p.getId());
        }
        // A null array would already have thrown at the for-each above; when every entry is
        // vulnerable to at least one given type the list is empty and no query runs.
        if(standardDefenders.size() == 0) team = new ArrayList<>(0);
        else {
            String clause = "";
            String[] args = standardDefenders.toArray(new String[standardDefenders.size()]);

            for(int i = 0; i< standardDefenders.size(); i++){
                clause += "pokemon_id =? OR ";
            }
            if(clause.length() > 0) clause = clause.substring(0, clause.length()-3);

            team = UserPokemon.find(UserPokemon.class, clause, args, null, null, null);
        }
        return team;
    }

    /**
     * Decides from type names alone rather than isVulnerableTo: an entry qualifies when its first
     * or second type is one that getNotEffective lists for the attack type, and the team rows with
     * those ids are then loaded.
     */
    public static List<UserPokemon> getGoodDefendersAgainst(String attackType){
        List<UserPokemon> team;
        // Every one of the 18 cases in getNotEffective adds at least one type, so the set is empty
        // only for a name that switch does not know, such as "" or a misspelling, and then no
        // query runs; a null attackType throws at that switch.
        Set<String> notEffective = new HashSet<>(getNotEffective(attackType));
        if(notEffective.size() == 0) team = new ArrayList<>(0);
        else {
            List<String> goodDefenders = new ArrayList<>();

            for (Pokemon p : pokemonList) {
                boolean good = false;
                for(String n : notEffective){
                    // Example: "electric" gives dragon, electric and grass, so entries 001
                    // (grass/poison), 025 (electric), 081 (electric/steel) and 147 (dragon) all
                    // qualify. No listed type is empty, so a single-typed entry's "" second type
                    // never matches.
                    if(p.getType1().equals(n) || p.getType2().equals(n)) good = true;
                }

                if (good) {
                    goodDefenders.add(p.getId());
                }
            }

            // Still empty when no catalogue entry carries a listed type; that case also returns
            // without a query, which keeps the clause from being empty.
            if(goodDefenders.size() == 0) team = new ArrayList<>(0);
            else {
                String clause = "";
                // args holds the qualifying ids in catalogue order, one per placeholder built
                // below.
                String[] args = goodDefenders.toArray(new String[goodDefenders.size()]);

                for(int i = 0; i< goodDefenders.size(); i++){
                    clause += "pokemon_id =? OR ";
                }
                if(clause.length() > 0) clause = clause.substring(0, clause.length()-3);

                team = UserPokemon.find(UserPokemon.class, clause, args, null, null, null);
            }
        }
        return team;
    }

    /**
     * Keeps only the types that every given attack type is not effective against, seeding the set
     * from the first attack type and intersecting it with each later one through retainAll, then
     * selects team rows as the single-type overload does.
     */
    public static List<UserPokemon> getGoodDefendersAgainst(String[] attackTypes){
        List<UserPokemon> team;
        Set<String> notEffective = null;
        for(String a: attackTypes){
            // Example: {"fire", "water"} starts from dragon, fire, rock, water and keeps dragon
            // and water after intersecting with water's dragon, grass, water; {"electric",
            // "normal"} share no type, so the set ends empty.
            if(notEffective == null) notEffective = new HashSet<>(getNotEffective(a));
            else notEffective.retainAll(getNotEffective(a));
        }
        // notEffective is still null only when the array is empty. Both null and an empty
        // intersection return an empty list without a query, so an empty array yields no defenders
        // here, whereas the array overload of getStandardDefendersAgainst queries with every
        // catalogue id.
        if(notEffective == null || notEffective.size() == 0) team = new ArrayList<>(0);
        else {
            List<String> goodDefenders = new ArrayList<>();

            for (Pokemon p : pokemonList) {
                boolean good = false;
                for(String n : notEffective){
                    // As in the single-type overload, the first or second type must equal an
                    // intersected type; with {"fire", "water"}, water- and dragon-typed entries
                    // such as 007 and 147 qualify.
                    if(p.getType1().equals(n) || p.getType2().equals(n)) good = true;
                }
                if(good){
                    goodDefenders.add(p.getId());
                }
            }

            if(goodDefenders.size() == 0) team = new ArrayList<>(0);
            else {
                String clause = "";
                String[] args = goodDefenders.toArray(new String[goodDefenders.size()]);

                for(int i = 0; i< goodDefenders.size(); i++){
                    clause += "pokemon_id =? OR ";
                }
                if(clause.length() > 0) clause = clause.substring(0, clause.length()-3);

                team = UserPokemon.find(UserPokemon.class, clause, args, null, null, null);
            }
        }
        return team;
    }

    /**
     * Maps an attack type to the defender types it is super effective against, returning a new
     * mutable list each call; "normal" and any name without a case give an empty list. Its 51
     * attacker/defender pairs are the same ones getSuperEffectiveAgainst holds from the defender's
     * side, so the two views stay consistent only while both tables are edited together.
     */
    public static List<String> getSuperEffective(String attackType){
        List<String> typeList = new ArrayList<>();
        // Java's String switch compares with equals, so a type name must match case and spelling
        // exactly, and a null argument throws a NullPointerException.
        switch (attackType){
            case "bug":
                typeList.add("dark");
                typeList.add("grass");
                typeList.add("psychic");
                break;
            case "dark":
                typeList.add("ghost");
                typeList.add("psychic");
                break;
            case "dragon":
                typeList.add("dragon");
                break;
            case "electric":
                typeList.add("flying");
                typeList.add("water");
                break;
            case "fairy":
                typeList.add("dark");
                typeList.add("dragon");
                typeList.add("fighting");
                break;
            case "fighting":
                typeList.add("dark");
                typeList.add("ice");
                typeList.add("normal");
                typeList.add("rock");
                typeList.add("steel");
                break;
            case "fire":
                typeList.add("bug");
                typeList.add("grass");
                typeList.add("ice");
                typeList.add("steel");
                break;
            case "flying":
                typeList.add("bug");
                typeList.add("fighting");
                typeList.add("grass");
                break;
            case "ghost":
                typeList.add("ghost");
                typeList.add("psychic");
                break;
            case "grass":
                typeList.add("ground");
                typeList.add("rock");
                typeList.add("water");
                break;
            case "ground":
                typeList.add("electric");
                typeList.add("fire");
                typeList.add("poison");
                typeList.add("rock");
                typeList.add("steel");
                break;
            case "ice":
                typeList.add("dragon");
                typeList.add("flying");
                typeList.add("grass");
                typeList.add("ground");
                break;
            case "poison":
                typeList.add("fairy");
                typeList.add("grass");
                break;
            case "psychic":
                typeList.add("fighting");
                typeList.add("poison");
                break;
            case "rock":
                typeList.add("bug");
                typeList.add("fire");
                typeList.add("flying");
                typeList.add("ice");
                break;
            case "steel":
                typeList.add("fairy");
                typeList.add("ice");
                typeList.add("rock");
                break;
            case "water":
                typeList.add("fire");
                typeList.add("ground");
                typeList.add("rock");
                break;
            case "normal":
                //Normal is super effective against nothing
                break;
        }
        return typeList;
    }

    /**
     * Maps an attack type to the defender types that resist it. Each of its 18 cases adds at least
     * one type, which getGoodDefendersAgainst uses to tell a recognised name from an unknown one.
     * Its 61 pairs match getNotEffectiveAgainst from the other side; for example "fire" lists
     * "water" here and "water" lists "fire" there.
     */
    public static List<String> getNotEffective(String attackType){
        List<String> typeList = new ArrayList<>();
        switch (attackType){
            case "bug":
                typeList.add("fairy");
                typeList.add("fighting");
                typeList.add("fire");
                typeList.add("flying");
                typeList.add("ghost");
                typeList.add("poison");
                typeList.add("steel");
                break;
            case "dark":
                typeList.add("dark");
                typeList.add("fairy");
                typeList.add("fighting");
                break;
            case "dragon":
                typeList.add("steel");
                break;
            case "electric":
                typeList.add("dragon");
                typeList.add("electric");
                typeList.add("grass");
                break;
            case "fairy":
                typeList.add("fire");
                typeList.add("poison");
                typeList.add("steel");
                break;
            case "fighting":
                typeList.add("bug");
                typeList.add("fairy");
                typeList.add("flying");
                typeList.add("poison");
                typeList.add("psychic");
                break;
            case "fire":
                typeList.add("dragon");
                typeList.add("fire");
                typeList.add("rock");
                typeList.add("water");
                break;
            case "flying":
                typeList.add("electric");
                typeList.add("rock");
                typeList.add("steel");
                break;
            case "ghost":
                typeList.add("dark");
                break;
            case "grass":
                typeList.add("bug");
                typeList.add("dragon");
                typeList.add("fire");
                typeList.add("flying");
                typeList.add("grass");
                typeList.add("poison");
                typeList.add("steel");
                break;
            case "ground":
                typeList.add("bug");
                typeList.add("grass");
                break;
            case "ice":
                typeList.add("fire");
                typeList.add("ice");
                typeList.add("steel");
                typeList.add("water");
                break;
            case "normal":
                typeList.add("rock");
                typeList.add("steel");
                break;
            case "poison":
                typeList.add("ghost");
                typeList.add("ground");
                typeList.add("poison");
                typeList.add("rock");
                break;
            case "psychic":
                typeList.add("psychic");
                typeList.add("steel");
                break;
            case "rock":
                typeList.add("fighting");
                typeList.add("ground");
                typeList.add("steel");
                break;
            case "steel":
                typeList.add("electric");
                typeList.add("fire");
                typeList.add("steel");
                typeList.add("water");
                break;
            case "water":
                typeList.add("dragon");
                typeList.add("grass");
                typeList.add("water");
                break;
        }
        return typeList;
    }

    /**
     * Maps a defender type to the attack types that are super effective against it, the
     * defender-side view of getSuperEffective. getGoodAttackersFromTeam and
     * getGoodChargeAttackersFromTeam call addAll on the list it returns, which works because each
     * call builds a new ArrayList. Grass and rock have the longest lists, five types each.
     */
    public static List<String> getSuperEffectiveAgainst(String defenderType){
        List<String> typeList = new ArrayList<>();
        switch (defenderType){
            case "bug":
                typeList.add("rock");
                typeList.add("fire");
                typeList.add("flying");
                break;
            case "dark":
                typeList.add("bug");
                typeList.add("fairy");
                typeList.add("fighting");
                break;
            case "dragon":
                typeList.add("dragon");
                typeList.add("fairy");
                typeList.add("ice");
                break;
            case "electric":
                typeList.add("ground");
                break;
            case "fairy":
                typeList.add("poison");
                typeList.add("steel");
                break;
            case "fighting":
                typeList.add("fairy");
                typeList.add("flying");
                typeList.add("psychic");
                break;
            case "fire":
                typeList.add("ground");
                typeList.add("rock");
                typeList.add("water");
                break;
            case "flying":
                typeList.add("electric");
                typeList.add("ice");
                typeList.add("rock");
                break;
            case "ghost":
                typeList.add("dark");
                typeList.add("ghost");
                break;
            case "grass":
                typeList.add("bug");
                typeList.add("fire");
                typeList.add("flying");
                typeList.add("ice");
                typeList.add("poison");
                break;
            case "ground":
                typeList.add("grass");
                typeList.add("ice");
                typeList.add("water");
                break;
            case "ice":
                typeList.add("fighting");
                typeList.add("fire");
                typeList.add("rock");
                typeList.add("steel");
                break;
            case "normal":
                typeList.add("fighting");
                break;
            case "poison":
                typeList.add("ground");
                typeList.add("psychic");
                break;
            case "psychic":
                typeList.add("bug");
                typeList.add("dark");
                typeList.add("ghost");
                break;
            case "rock":
                typeList.add("fighting");
                typeList.add("grass");
                typeList.add("ground");
                typeList.add("steel");
                typeList.add("water");
                break;
            case "steel":
                typeList.add("fighting");
                typeList.add("fire");
                typeList.add("ground");
                break;
            case "water":
                typeList.add("electric");
                typeList.add("grass");
                break;
        }
        return typeList;
    }

    /**
     * Maps a defender type to the attack types it resists, the defender-side view of
     * getNotEffective. "normal" is the only named case that adds nothing, which is why a pure
     * normal defender gives the standard team queries an empty set; "steel" has the longest list
     * at ten types.
     */
    public static List<String> getNotEffectiveAgainst(String defenderType){
        List<String> typeList = new ArrayList<>();
        switch (defenderType){
            case "bug":
                typeList.add("fighting");
                typeList.add("grass");
                typeList.add("ground");
                break;
            case "dark":
                typeList.add("dark");
                typeList.add("ghost");
                break;
            case "dragon":
                typeList.add("electric");
                typeList.add("fire");
                typeList.add("grass");
                typeList.add("water");
                break;
            case "electric":
                typeList.add("electric");
                typeList.add("flying");
                typeList.add("steel");
                break;
            case "fairy":
                typeList.add("bug");
                typeList.add("dark");
                typeList.add("fighting");
                break;
            case "fighting":
                typeList.add("bug");
                typeList.add("dark");
                typeList.add("rock");
                break;
            case "fire":
                typeList.add("bug");
                typeList.add("fairy");
                typeList.add("fire");
                typeList.add("grass");
                typeList.add("ice");
                typeList.add("steel");
                break;
            case "flying":
                typeList.add("bug");
                typeList.add("fighting");
                typeList.add("grass");
                break;
            case "ghost":
                typeList.add("bug");
                typeList.add("poison");
                break;
            case "grass":
                typeList.add("electric");
                typeList.add("grass");
                typeList.add("ground");
                typeList.add("water");
                break;
            case "ground":
                typeList.add("poison");
                typeList.add("rock");
                break;
            case "ice":
                typeList.add("ice");
                break;
            case "poison":
                typeList.add("bug");
                typeList.add("fairy");
                typeList.add("fighting");
                typeList.add("grass");
                typeList.add("poison");
                break;
            case "psychic":
                typeList.add("fighting");
                typeList.add("psychic");
                break;
            case "rock":
                typeList.add("fire");
                typeList.add("flying");
                typeList.add("normal");
                typeList.add("poison");
                break;
            case "steel":
                typeList.add("bug");
                typeList.add("dragon");
                typeList.add("fairy");
                typeList.add("flying");
                typeList.add("grass");
                typeList.add("ice");
                typeList.add("normal");
                typeList.add("psychic");
                typeList.add("rock");
                typeList.add("steel");
                break;
            case "water":
                typeList.add("fire");
                typeList.add("ice");
                typeList.add("steel");
                typeList.add("water");
                break;
            case "normal":
                //Nothing is not effective against normal
                break;
        }
        return typeList;
    }

    /**
     * Resolves a type's colour resource once through ContextCompat.getColor and serves later calls
     * for that type from typeColorList, so the Context given on the first call for a type decides
     * the stored value and later contexts are not consulted for it. Any other name, including an
     * empty second type, falls to the default branch and is resolved afresh each time without
     * being cached.
     */
    public static int getTypeColor(Context ctx, String type){
        // Created on first use; each case below then fills only its own key, so colours for types
        // never requested are never resolved.
        if(typeColorList == null) typeColorList = new ArrayMap<>();
        switch (type){
            case "normal":
                if(!typeColorList.containsKey("normal"))
                    typeColorList.put("normal", ContextCompat.getColor(ctx, R.color.type_normal));
                // get cannot return null here because the key was put just above if it was
                // missing, so the unboxing to int always has a value; the same holds in every case
                // below.
                return typeColorList.get("normal");
            case "fire":
                if(!typeColorList.containsKey("fire"))
                    typeColorList.put("fire", ContextCompat.getColor(ctx, R.color.type_fire));
                return typeColorList.get("fire");
            case "fighting":
                if(!typeColorList.containsKey("fighting"))
                    typeColorList.put("fighting", ContextCompat.getColor(ctx, R.color.type_fighting));
                return typeColorList.get("fighting");
            case "water":
                if(!typeColorList.containsKey("water"))
                    typeColorList.put("water", ContextCompat.getColor(ctx, R.color.type_water));
                return typeColorList.get("water");
            case "flying":
                if(!typeColorList.containsKey("flying"))
                    typeColorList.put("flying", ContextCompat.getColor(ctx, R.color.type_flying));
                return typeColorList.get("flying");
            case "grass":
                if(!typeColorList.containsKey("grass"))
                    typeColorList.put("grass", ContextCompat.getColor(ctx, R.color.type_grass));
                return typeColorList.get("grass");
            case "poison":
                if(!typeColorList.containsKey("poison"))
                    typeColorList.put("poison", ContextCompat.getColor(ctx, R.color.type_poison));
                return typeColorList.get("poison");
            case "electric":
                if(!typeColorList.containsKey("electric"))
                    typeColorList.put("electric", ContextCompat.getColor(ctx, R.color.type_electric));
                return typeColorList.get("electric");
            case "ground":
                if(!typeColorList.containsKey("ground"))
                    typeColorList.put("ground", ContextCompat.getColor(ctx, R.color.type_ground));
                return typeColorList.get("ground");
            case "psychic":
                if(!typeColorList.containsKey("psychic"))
                    typeColorList.put("psychic", ContextCompat.getColor(ctx, R.color.type_psychic));
                return typeColorList.get("psychic");
            case "rock":
                if(!typeColorList.containsKey("rock"))
                    typeColorList.put("rock", ContextCompat.getColor(ctx, R.color.type_rock));
                return typeColorList.get("rock");
            case "ice":
                if(!typeColorList.containsKey("ice"))
                    typeColorList.put("ice", ContextCompat.getColor(ctx, R.color.type_ice));
                return typeColorList.get("ice");
            case "bug":
                if(!typeColorList.containsKey("bug"))
                    typeColorList.put("bug", ContextCompat.getColor(ctx, R.color.type_bug));
                return typeColorList.get("bug");
            case "dragon":
                if(!typeColorList.containsKey("dragon"))
                    typeColorList.put("dragon", ContextCompat.getColor(ctx, R.color.type_dragon));
                return typeColorList.get("dragon");
            case "ghost":
                if(!typeColorList.containsKey("ghost"))
                    typeColorList.put("ghost", ContextCompat.getColor(ctx, R.color.type_ghost));
                return typeColorList.get("ghost");
            case "dark":
                if(!typeColorList.containsKey("dark"))
                    typeColorList.put("dark", ContextCompat.getColor(ctx, R.color.type_dark));
                return typeColorList.get("dark");
            case "steel":
                if(!typeColorList.containsKey("steel"))
                    typeColorList.put("steel", ContextCompat.getColor(ctx, R.color.type_steel));
                return typeColorList.get("steel");
            case "fairy":
                if(!typeColorList.containsKey("fairy"))
                    typeColorList.put("fairy", ContextCompat.getColor(ctx, R.color.type_fairy));
                return typeColorList.get("fairy");
            // Catches any name outside the 18 cases, such as "" or a misspelling; a null type
            // throws at the switch before any case is tried.
            default:
                return ContextCompat.getColor(ctx, R.color.black);
        }
    }

    /**
     * Creates a new oval drawable on every call, so a caller can change its bounds or alpha
     * without affecting other avatars. Both branches add a 2 dp accent-coloured stroke around the
     * oval; they differ only in the fill and its opacity.
     */
    public static Drawable getPokemonAvatar(Context ctx, Pokemon pokemon){
        GradientDrawable d;
        // Single-typed entries carry an empty second type, so this branch paints one flat colour;
        // a null second type would throw on isEmpty.
        if(pokemon.getType2().isEmpty()){
            d = new GradientDrawable();
            // The fill colour comes through the getTypeColor cache, so repeated avatars of one
            // type resolve the colour resource only once.
            d.setColor(PokemonTools.getTypeColor(ctx, pokemon.getType1()));
            d.setShape(GradientDrawable.OVAL);
            // applyDimension converts 2 dp into pixels for the current screen density and the int
            // cast truncates: at density 1.5 that is exactly 3 px, at 2.625 it is 5.25, cut to 5
            // px.
            d.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, ctx.getResources().getDisplayMetrics()), ContextCompat.getColor(ctx,R.color.colorAccent));
            // 200 of 255 leaves fill and stroke about 78% opaque; only the single-type branch
            // lowers alpha, so dual-typed avatars stay at the default full opacity.
            d.setAlpha(200);
        } else {
            // The two colours become a gradient running from the first type's colour at the
            // top-left corner to the second type's at the bottom-right, using GradientDrawable's
            // default linear type.
            d = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    new int[]{
                            PokemonTools.getTypeColor(ctx, pokemon.getType1()),
                            PokemonTools.getTypeColor(ctx, pokemon.getType2())
                    });
            d.setShape(GradientDrawable.OVAL);
            d.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, ctx.getResources().getDisplayMetrics()), ContextCompat.getColor(ctx,R.color.colorAccent));
        }
        return d;
    }

}
