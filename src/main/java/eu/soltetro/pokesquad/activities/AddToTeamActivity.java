/*
 * Lists all 151 species; tapping one opens a form that saves it to the team as a UserPokemon with
 * a nickname, its CP and its fast and charge attack types. Started with a Pokemon in the "pokemon"
 * extra, the form for that species opens at once. Saving finishes the activity, and TeamFragment
 * reloads the team when MainActivity resumes.
 */
package eu.soltetro.pokesquad.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.adapters.PokemonAdapter;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.entities.UserPokemon;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddToTeamActivity extends AppCompatActivity {

    /**
     * The open form, kept so onDestroy can dismiss it.
     */
    AlertDialog mCurrentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_team);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.title_add_to_team);

        // hasMenu stays false, so the rows show no add button and no context menu.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PokemonAdapter adapter = new PokemonAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.addItems(PokemonTools.getAllPokemon());

        Pokemon pokemon = (Pokemon) getIntent().getSerializableExtra("pokemon");
        if(pokemon != null) {
            showAddToTeamDialog(pokemon);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * A species row, tagged with its Pokemon by PokemonAdapter.
     */
    public void pokemonClick(View view) {
        showAddToTeamDialog((Pokemon) view.getTag());
    }

    private void showAddToTeamDialog(final Pokemon pokemon) {
        View form = getLayoutInflater().inflate(R.layout.dialog_add_to_team, null);
        final EditText edit_name = form.findViewById(R.id.edit_name);
        final EditText edit_cp = form.findViewById(R.id.edit_cp);
        final Spinner spinner_fastType = form.findViewById(R.id.spinner_fastType);
        final Spinner spinner_chargeType = form.findViewById(R.id.spinner_chargeType);

        spinner_fastType.setAdapter(getTypeAdapter(pokemon.getAttackTypes()));
        spinner_chargeType.setAdapter(getTypeAdapter(pokemon.getSpecialAttackTypes()));

        mCurrentDialog = new AlertDialog.Builder(this)
                .setTitle(pokemon.getName())
                .setView(form)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty nickname stores the species' name; an empty CP stays 0, which
                        // the lists show as blank.
                        String name = edit_name.getText().toString().trim();
                        String cp = edit_cp.getText().toString();
                        new UserPokemon()
                                .setPokemonId(pokemon.getId())
                                .setName(name.isEmpty() ? pokemon.getName() : name)
                                .setCp(cp.isEmpty() ? 0 : Integer.parseInt(cp))
                                .setFastAttackType(getSelectedType(spinner_fastType))
                                .setChargeAttackType(getSelectedType(spinner_chargeType))
                                .save();
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        mCurrentDialog.show();
    }

    /**
     * Shows each type with its first letter capitalised, as ResultActivity's type dialogs do.
     */
    private ArrayAdapter<String> getTypeAdapter(Set<String> types) {
        List<String> labels = new ArrayList<>();
        for(String type : types) {
            labels.add(type.substring(0, 1).toUpperCase() + type.substring(1));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Stores the label in lower case, e.g. "Fire" becomes "fire", as the queries expect.
     */
    private static String getSelectedType(Spinner spinner) {
        return spinner.getSelectedItem().toString().toLowerCase();
    }
}
