/*
 * Shows a list of recommended counters in a RecyclerView for the Pokemon passed in the launching
 * intent under "pokemon", in one of two modes chosen once in onCreate. In simple mode, getResults
 * keeps the species that PokemonTools rates as both good defenders and good attackers against the
 * target, and hands them to SimpleResultAdapter synchronously. In team mode, an AsyncTask merges
 * several PokemonTools team queries into one TeamResult per team member, then filters and sorts
 * them and feeds TeamResultAdapter. The fields fastAttackType and chargeAttackType hold the
 * target's chosen attack types, or "?" when none is chosen; they drive the team queries, the
 * subtitle and the reason dialog. The menu dialogs change these fields and rerun getResults, and
 * the search box filters whichever adapter is active.
 */
package eu.soltetro.pokesquad.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.adapters.SimpleResultAdapter;
import eu.soltetro.pokesquad.adapters.TeamResultAdapter;
import eu.soltetro.pokesquad.comparators.TeamResultComparator;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.entities.TeamResult;
import eu.soltetro.pokesquad.entities.UserPokemon;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultActivity extends AppCompatActivity {

    /**
     * The single list view shared by both modes; it gets its layout manager in
     * initializeRecyclerView and exactly one of the two adapters afterwards.
     */
    private RecyclerView mRecyclerView;
    /**
     * Target read from the "pokemon" extra; onCreate dereferences it immediately, so the extra has
     * to be present.
     */
    private Pokemon mPokemon;
    /**
     * Non-cancelable indeterminate spinner shown by the team task's onPreExecute and hidden by its
     * onPostExecute; it must exist before the first getResults call.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Only the adapter matching simpleResults is ever created; the other stays null, so every use
     * of either one is guarded by that flag.
     */
    private SimpleResultAdapter mSimpleAdapter;
    private TeamResultAdapter mTeamAdapter;

    /**
     * True for the species-based list, false for the team-based one; decided in onCreate and never
     * changed later, which keeps it in step with the adapter that exists.
     */
    private boolean simpleResults;
    /**
     * Last dialog this activity opened, kept so onDestroy can dismiss it; each new dialog
     * overwrites the reference.
     */
    AlertDialog mCurrentDialog;

    /**
     * "?" means no fast attack type is chosen: the team queries then use every fast attack type of
     * the target, and the reason dialog uses the _unknown wording. Set automatically when the
     * target has exactly one fast type, or later by showFastAttackTypeDialog.
     */
    private String fastAttackType = "?";
    /**
     * Same "?" convention as fastAttackType, for the target's special (charge) attack types,
     * changed by showChargeAttackTypeDialog.
     */
    private String chargeAttackType = "?";

    /**
     * Kept as a field so the type dialogs can rewrite the subtitle when a type changes.
     */
    private TextView text_subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default mode; the intent and team checks below may still switch to team mode.
        simpleResults = true;

        setContentView(R.layout.activity_result);

        mPokemon = (Pokemon) getIntent().getSerializableExtra("pokemon");

        // With exactly one fast type there is nothing to choose, so it is preselected; with zero
        // or several types the field stays "?".
        if(mPokemon.getAttackTypes().size() == 1) {
            fastAttackType = mPokemon.getAttackTypes().iterator().next(); //We pick the only Type available
        }

        if(mPokemon.getSpecialAttackTypes().size() == 1) {
            chargeAttackType = mPokemon.getSpecialAttackTypes().iterator().next(); //We pick the only Type available
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The RecyclerView must be looked up here, before either adapter initializer attaches an
        // adapter to it.
        initializeRecyclerView();

        // Only the presence of "forceSimple" matters; its value is never read. Without it, team
        // mode is used whenever PokemonTools.hasTeam is set, and otherwise a tip asks the user to
        // add Pokemon.
        if(getIntent().hasExtra("forceSimple")) {
            simpleResults = true;
        } else {
            //If team is defined, we use the advanced engine
            if(PokemonTools.hasTeam) {
                simpleResults = false;
            } else {
                simpleResults = true;
                Toast.makeText(this, R.string.tip_add_pokemon,Toast.LENGTH_LONG).show();
            }
        }

        if(simpleResults) {
            initializeSimpleAdapter();
        } else {
            initializeAdvancedAdapter();
        }

        // Created before getResults because in team mode the task's onPreExecute shows it straight
        // away.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading_ellipses));

        // In simple mode the list is filled before this returns; in team mode this only starts the
        // background task.
        getResults();

        // Nothing earlier in onCreate reads text_subtitle, and the dialogs that update it can only
        // open after the menu exists, so assigning it after getResults is enough.
        text_subtitle = findViewById(R.id.text_subtitle);
        TextView text_title = findViewById(R.id.text_title);
        text_title.setText(getString(R.string.result_title, mPokemon.getName()));
        // Example: a preselected fast type "fire" and several charge types pass "fire" and "?" to
        // the subtitle format.
        text_subtitle.setText(getString(R.string.result_subtitle, fastAttackType, chargeAttackType));

        // Requests a banner ad, registering the emulator and the listed device id as test devices.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);

        // The search view is taken from the freshly inflated item, so the listener is attached
        // again each time the menu is created.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView)searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting applies the same filter as typing, then reports the event as handled.
                onQueryTextChange(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only the adapter in use is filtered; the other one is null.
                if(simpleResults) {
                    mSimpleAdapter.setFilter(newText);
                } else {
                    mTeamAdapter.setFilter(newText);
                }
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help and search are consumed without any action here. Every other id, including the
        // toolbar's up arrow enabled in onCreate, falls to default and finishes the activity.
        switch(item.getItemId()) {
            case R.id.action_help:
            case R.id.action_search:
                //Nothing
                break;
            case R.id.action_set_charge_attack:
                showChargeAttackTypeDialog();
                break;
            case R.id.action_set_fast_attack:
                showFastAttackTypeDialog();
                break;
            default:
                finish();
        }


        // Returns true for every item, even those that do nothing.
        return true;
    }

    /**
     * Initialize and assign the RecyclerView to a LinearLayoutManager
     */
    private void initializeRecyclerView(){
        mRecyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(recyclerLayoutManager);
    }

    private void initializeSimpleAdapter(){
        // The simple adapter receives the target when it is constructed.
        mSimpleAdapter = new SimpleResultAdapter(this, mPokemon);
        mRecyclerView.setAdapter(mSimpleAdapter);
    }

    private void initializeAdvancedAdapter(){
        // The team adapter receives the target through setDefender, before it is attached.
        mTeamAdapter = new TeamResultAdapter(this);
        mTeamAdapter.setDefender(mPokemon);
        mRecyclerView.setAdapter(mTeamAdapter);
    }


    /**
     * Get results and store them in the adapter
     */
    private void getResults() {
        // The simple branch runs synchronously on the calling thread.
        if(simpleResults) {
            List<Pokemon> bestDefenders = PokemonTools.getGoodDefenders(mPokemon);
            Log.e("defenders", "count: " + bestDefenders.size());

            Log.e("attackers", "count: " + PokemonTools.getGoodAttackers(mPokemon).size());

            // retainAll trims bestDefenders in place to the species also returned as good
            // attackers, matched through Pokemon's equals. Example: defenders [A, B, C] and
            // attackers [B, C, D] leave [B, C].
            bestDefenders.retainAll(PokemonTools.getGoodAttackers(mPokemon));
            Log.e("final", "count: " + bestDefenders.size());
            // A rerun after a type change replaces the list instead of extending it.
            mSimpleAdapter.removeAll();
            mSimpleAdapter.addItems(bestDefenders);
        } else {
            //get total results with an async task
            new AsyncTask<Void, Void, List<TeamResult>>() {
                @Override
                protected void onPreExecute() {
                    mProgressDialog.show();
                    super.onPreExecute();
                }

                @Override
                protected List<TeamResult> doInBackground(Void... params) {

                    // Keyed by UserPokemon id, so a team member returned by several queries ends
                    // up as one TeamResult that collects all its flags. Every loop below follows
                    // one pattern: set its flag on an existing entry, or create an entry carrying
                    // only that flag. Example: member 7 found as a good fast attacker and later as
                    // a good defender becomes one entry with effectiveFastAttack and
                    // defenderFastAttackNSE both true.
                    ArrayMap<Long, TeamResult> evaluatedDefenders = new ArrayMap<>();
                    //We get a result of people who are good attackers (not defenders yet)
                    //These pokemon are only evaluating the good fast attack
                    List<UserPokemon> fastAttackers = PokemonTools.getGoodAttackersFromTeam(mPokemon);
                    for(UserPokemon pokemon : fastAttackers) {
                        if(evaluatedDefenders.containsKey(pokemon.getId())) { //already existing item in result
                            evaluatedDefenders.get(pokemon.getId()).effectiveFastAttack = true; //set it to true
                        } else { //new item in result
                            TeamResult newPokemon = new TeamResult(pokemon); //create new
                            newPokemon.effectiveFastAttack = true;//set field to true
                            evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                        }
                    }
                    fastAttackers.clear();

                    //We now do the same with standard fast attack
                    fastAttackers = PokemonTools.getStandardAttackersFromTeam(mPokemon);
                    for(UserPokemon pokemon : fastAttackers) {
                        if(evaluatedDefenders.containsKey(pokemon.getId())) { //already existing item in result
                            evaluatedDefenders.get(pokemon.getId()).standardFastAttack = true; //set it to true
                        } else {
                            TeamResult newPokemon = new TeamResult(pokemon); //create new
                            newPokemon.standardFastAttack = true; //set field to true
                            evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                        }
                    }
                    fastAttackers.clear();

                    //We now check for the same pokemon, with their good charge attack
                    List<UserPokemon> chargeAttackers = PokemonTools.getGoodChargeAttackersFromTeam(mPokemon);
                    for(UserPokemon pokemon : chargeAttackers) {
                        if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                            evaluatedDefenders.get(pokemon.getId()).effectiveChargeAttack = true;
                        } else {
                            TeamResult newPokemon = new TeamResult(pokemon);
                            newPokemon.effectiveChargeAttack = true; //set field to true
                            evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                        }
                    }
                    chargeAttackers.clear();

                    //Last Step for the attackers
                    chargeAttackers = PokemonTools.getStandardChargeAttackersFromTeam(mPokemon);
                    for(UserPokemon pokemon : chargeAttackers) {
                        if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                            evaluatedDefenders.get(pokemon.getId()).standardChargeAttack = true;
                        } else {
                            TeamResult newPokemon = new TeamResult(pokemon);
                            newPokemon.standardChargeAttack = true; //set field to true
                            evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                        }
                    }
                    chargeAttackers.clear();

                    // These two variables are reused, first for the fast defender queries and then
                    // for the charge defender queries.
                    List<UserPokemon> standardDefenders ;
                    List<UserPokemon> goodDefenders ;

                    //Now doing the same, but for defenders
                    if(!fastAttackType.equals("?")) { //If a fast attack type is set
                        //We get a result of people who are good defenders against the chosen type
                        standardDefenders = PokemonTools.getStandardDefendersAgainst(fastAttackType);
                        for (UserPokemon pokemon : standardDefenders) {
                            if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                                // The standard-defender query sets defenderFastAttackNotSE; the
                                // good-defender query below sets defenderFastAttackNSE.
                                evaluatedDefenders.get(pokemon.getId()).defenderFastAttackNotSE = true;
                            } else {
                                TeamResult newPokemon = new TeamResult(pokemon);
                                newPokemon.defenderFastAttackNotSE = true; //set field to true
                                evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                            }
                        }
                        standardDefenders.clear();

                        goodDefenders = PokemonTools.getGoodDefendersAgainst(fastAttackType);
                        for (UserPokemon pokemon : goodDefenders) {
                            if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                                evaluatedDefenders.get(pokemon.getId()).defenderFastAttackNSE = true;
                            } else {
                                TeamResult newPokemon = new TeamResult(pokemon);
                                newPokemon.defenderFastAttackNSE = true; //set field to true
                                evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                            }
                        }
                        goodDefenders.clear();
                    } else { //no fast attack type set, we use all possible types
                        // The presized toArray yields one entry per fast attack type of the
                        // target.
                        standardDefenders = PokemonTools.getStandardDefendersAgainst(mPokemon.getAttackTypes().toArray(new String[mPokemon.getAttackTypes().size()]));
                        for(UserPokemon pokemon : standardDefenders) {
                            if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                                evaluatedDefenders.get(pokemon.getId()).defenderFastAttackNotSE = true;
                            } else {
                                TeamResult newPokemon = new TeamResult(pokemon);
                                newPokemon.defenderFastAttackNotSE = true; //set field to true
                                evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                            }
                        }
                        standardDefenders.clear();

                        goodDefenders = PokemonTools.getGoodDefendersAgainst(mPokemon.getAttackTypes().toArray(new String[mPokemon.getAttackTypes().size()]));
                        for(UserPokemon pokemon : goodDefenders) {
                            if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                                evaluatedDefenders.get(pokemon.getId()).defenderFastAttackNSE = true;
                            } else {
                                TeamResult newPokemon = new TeamResult(pokemon);
                                newPokemon.defenderFastAttackNSE = true; //set field to true
                                evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                            }
                        }
                        goodDefenders.clear();
                    }

                    //Last step, doing the same but for charge attacks
                    if(!chargeAttackType.equals("?")) {
                        standardDefenders = PokemonTools.getStandardDefendersAgainst(chargeAttackType);
                        for(UserPokemon pokemon : standardDefenders) {
                            if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                                evaluatedDefenders.get(pokemon.getId()).standardDefenderChargeAttack = true;
                            } else {
                                TeamResult newPokemon = new TeamResult(pokemon);
                                newPokemon.standardDefenderChargeAttack = true; //set field to true
                                evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                            }
                        }
                        standardDefenders.clear();

                        goodDefenders = PokemonTools.getGoodDefendersAgainst(chargeAttackType);
                        for(UserPokemon pokemon : goodDefenders) {
                            if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                                evaluatedDefenders.get(pokemon.getId()).defenderChargeAttackNSE = true;
                            } else {
                                TeamResult newPokemon = new TeamResult(pokemon);
                                newPokemon.defenderChargeAttackNSE = true; //set field to true
                                evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                            }
                        }
                    } else {
                        // Computed once and shared by both charge defender queries.
                        String[] chargeAttackTypes = mPokemon.getSpecialAttackTypes().toArray(new String[mPokemon.getSpecialAttackTypes().size()]);
                        standardDefenders = PokemonTools.getStandardDefendersAgainst(chargeAttackTypes);
                        for(UserPokemon pokemon : standardDefenders) {
                            if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                                evaluatedDefenders.get(pokemon.getId()).standardDefenderChargeAttack = true;
                            } else {
                                TeamResult newPokemon = new TeamResult(pokemon);
                                newPokemon.standardDefenderChargeAttack = true; //set field to true
                                evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                            }
                        }
                        standardDefenders.clear();

                        goodDefenders = PokemonTools.getGoodDefendersAgainst(chargeAttackTypes);
                        for(UserPokemon pokemon : goodDefenders) {
                            if(evaluatedDefenders.containsKey(pokemon.getId())) {// already existing item in result
                                evaluatedDefenders.get(pokemon.getId()).defenderChargeAttackNSE = true;
                            } else {
                                TeamResult newPokemon = new TeamResult(pokemon);
                                newPokemon.defenderChargeAttackNSE = true; //set field to true
                                evaluatedDefenders.put(pokemon.getId(), newPokemon); //put in result
                            }
                        }
                    }

                    // Attack flags alone never keep an entry. Only members with
                    // standardDefenderChargeAttack or defenderFastAttackNSE reach the list, and
                    // the rest are logged by name. Example: an entry flagged only
                    // effectiveFastAttack and effectiveChargeAttack is dropped.
                    List<TeamResult> elitePokemon = new ArrayList<>();
                    //We now remove the pokemon who are not good in defense at all
                    for(TeamResult result : evaluatedDefenders.values()) {
                        if(result.standardDefenderChargeAttack || result.defenderFastAttackNSE) { //only keeping good defenders
                            elitePokemon.add(result);
                        } else {
                            Log.e("remove", result.getUserPokemon().getName());
                        }
                    }

                    //Sort the results
                    Collections.sort(elitePokemon, new TeamResultComparator());

                    // The order of the list comes entirely from TeamResultComparator.
                    return elitePokemon;
                }

                @Override
                protected void onPostExecute(List<TeamResult> data) {
                    // Runs on the UI thread. Old rows are removed before the new ones are added,
                    // so a rerun after a type change replaces the list instead of extending it.
                    super.onPostExecute(data);
                    //assign the new data to the adapter and
                    //end the loading animation
                    mTeamAdapter.removeAll();
                    mTeamAdapter.addItems(data);
                    // hide keeps the dialog instance for the next run; onDestroy dismisses it.
                    mProgressDialog.hide();
                }
            }.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the spinner and the last dialog so neither outlives the activity's window.
        super.onDestroy();

        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        if(mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * Treats the clicked view's tag as the TeamResult to explain; a view with no tag does nothing.
     * The public void method taking a View matches the form used for click handlers named in
     * layouts.
     */
    public void teamResultClick(View view) {
        TeamResult result = (TeamResult)view.getTag();
        if(result != null) {
            showTeamResultReasonDialog(result);
        }
    }

    /**
     * Simple rows have no details to show, so tapping one only repeats the add-Pokemon tip.
     */
    public void simpleResultClick(View view) {
        Toast.makeText(getApplicationContext(), R.string.tip_add_pokemon,Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the result's boolean flags into one reason line per group: fast attack, charge attack,
     * fast defence and charge defence.
     */
    private void showTeamResultReasonDialog(TeamResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.reason_title, result.getUserPokemon().getName()));

        StringBuilder message = new StringBuilder();

        // In each group the stronger flag is checked first and wins, so each group contributes at
        // most one line.
        if(result.effectiveFastAttack) {
            message.append(getString(R.string.reason_fast_super_effective));
            message.append('\n');
        } else if(result.standardFastAttack) {
            message.append(getString(R.string.reason_fast_standard));
            message.append('\n');
        }

        if(result.effectiveChargeAttack) {
            message.append(getString(R.string.reason_charge_super_effective));
            message.append('\n');
        } else if(result.standardChargeAttack) {
            message.append(getString(R.string.reason_charge_standard));
            message.append('\n');
        }


        // Defender lines use the _unknown wording while the matching attack type is still "?",
        // because the queries then covered all of the target's types.
        if(result.defenderFastAttackNSE) {
            if(!fastAttackType.equals("?")) {
                message.append(getString(R.string.reason_defender_fast_not_effective));
            } else {
                message.append(getString(R.string.reason_defender_fast_not_effective_unknown));
            }
            message.append('\n');
        } else if(result.defenderFastAttackNotSE) {
            if(!fastAttackType.equals("?")) {
                message.append(getString(R.string.reason_defender_fast_standard));
            } else {
                message.append(getString(R.string.reason_defender_fast_standard_unknown));
            }
            message.append('\n');

        }

        if(result.defenderChargeAttackNSE) {
            if(!chargeAttackType.equals("?")) {
                message.append(getString(R.string.reason_defender_charge_not_effective));
            } else {
                message.append(getString(R.string.reason_defender_charge_not_effective_unknown));
            }
            message.append('\n');
        } else if(result.standardDefenderChargeAttack) {
            if(!chargeAttackType.equals("?")) {
                message.append(getString(R.string.reason_defender_charge_standard));
            } else {
                message.append(getString(R.string.reason_defender_charge_standard_unknown));
            }
            message.append('\n');
        }

        // While either type is unchosen, a tip to set the types follows after a blank line.
        if(fastAttackType.equals("?") || chargeAttackType.equals("?")) {
            message.append('\n');
            message.append(getString(R.string.tip_set_attack_types));

        }

        // trim drops the newline left after the last appended line.
        builder.setMessage(message.toString().trim());

        builder.setCancelable(true);
        builder.setNegativeButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        // Stored so onDestroy can dismiss it if it is still open.
        mCurrentDialog = builder.create();
        mCurrentDialog.show();
    }

    public void showFastAttackTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String currentSelectedType = fastAttackType;

        List<String> attackTypes = new ArrayList<>();
        int checkedItem = -1;

        // With no fast attack types there is nothing to list, so a toast replaces the dialog.
        if(mPokemon.getAttackTypes().size() == 0) {
            Toast.makeText(this, R.string.nothing_to_select, Toast.LENGTH_SHORT).show();
            return;
        }

        // Each label capitalises only the first letter of the type. checkedItem becomes the index
        // of the type equal to the current selection; it stays -1, with nothing checked, when
        // there is no match, as with "?". Example: types fire then water, with "water" chosen,
        // give labels Fire, Water and checkedItem 1.
        for(String type : mPokemon.getAttackTypes()) {
            attackTypes.add(type.substring(0, 1).toUpperCase() + type.substring(1));

            if(currentSelectedType != null && currentSelectedType.equals(type)) {
                checkedItem = attackTypes.size() - 1;
            }
        }

        final String[] array = attackTypes.toArray(new String[attackTypes.size()]);

        builder.setTitle(R.string.select_fast_attack_type)
                .setSingleChoiceItems(array, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String oldFastAttackType = fastAttackType;
                        // Stores the lowercased label, so "Fire" becomes "fire". The subtitle
                        // updates at once, but results are recomputed only when the stored value
                        // actually changed.
                        fastAttackType = array[which].toLowerCase();
                        text_subtitle.setText(getString(R.string.result_subtitle, fastAttackType, chargeAttackType));

                        if(!oldFastAttackType.equals(fastAttackType)) {
                            getResults();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        mCurrentDialog = builder.create();
        mCurrentDialog.show();
    }

    public void showChargeAttackTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String currentSelectedType = chargeAttackType;

        List<String> attackTypes = new ArrayList<>();
        int checkedItem = -1;

        // Same flow as showFastAttackTypeDialog, over the special attack types and
        // chargeAttackType.
        if(mPokemon.getSpecialAttackTypes().size() == 0) {
            Toast.makeText(this, R.string.nothing_to_select, Toast.LENGTH_SHORT).show();
            return;
        }

        for(String type : mPokemon.getSpecialAttackTypes()) {
            attackTypes.add(type.substring(0, 1).toUpperCase() + type.substring(1));

            if(currentSelectedType != null && currentSelectedType.equals(type)) {
                checkedItem = attackTypes.size() - 1;
            }
        }

        final String[] array = attackTypes.toArray(new String[attackTypes.size()]);

        builder.setTitle(R.string.select_charge_attack_type)
                .setSingleChoiceItems(array, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String oldSpecialAttackType = chargeAttackType;
                        // Picking the already chosen type only refreshes the subtitle and closes
                        // the dialog. A different type reruns getResults, which in team mode
                        // replaces the list once the task finishes.
                        chargeAttackType = array[which].toLowerCase();
                        text_subtitle.setText(getString(R.string.result_subtitle, fastAttackType, chargeAttackType));

                        if(!oldSpecialAttackType.equals(chargeAttackType)){
                            getResults();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        mCurrentDialog = builder.create();
        mCurrentDialog.show();
    }
}
