/*
 * Drives the add-to-team flow as a user does. JUnit builds a new instance for every test, so each
 * test starts its own MainActivity. Entries go in through the Team tab's floating button, the
 * species list and the form, and MainActivity is then resumed so that the Team tab reloads. The
 * tests check the empty texts, row contents, CP order, the defaults for empty inputs, the form
 * opened from a species' add button, and search on team rows.
 */
package eu.soltetro.pokesquad.activities;

import static eu.soltetro.pokesquad.AppDriver.idle;
import static eu.soltetro.pokesquad.AppDriver.latestDialog;
import static eu.soltetro.pokesquad.AppDriver.list;
import static eu.soltetro.pokesquad.AppDriver.names;
import static eu.soltetro.pokesquad.AppDriver.resume;
import static eu.soltetro.pokesquad.AppDriver.row;
import static eu.soltetro.pokesquad.AppDriver.search;
import static eu.soltetro.pokesquad.AppDriver.shownRow;
import static eu.soltetro.pokesquad.AppDriver.startMain;
import static eu.soltetro.pokesquad.AppDriver.startedActivity;
import static eu.soltetro.pokesquad.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.fragments.OpponentsFragment;
import eu.soltetro.pokesquad.fragments.TeamFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddToTeamActivityTest {

    private final ActivityController<MainActivity> main = startMain();
    /**
     * Looked up once and read again after each resume, when the same list shows the reloaded team.
     */
    private final RecyclerView team = list(main.get(), TeamFragment.class);

    @Test
    public void emptyTeamShowsTheEmptyTexts() {
        // With nothing saved, the list has no rows and both empty texts are visible.
        assertEquals(0, team.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.text_empty).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.text_empty2).getVisibility());
    }

    @Test
    public void savedEntryShowsOnTheTeamTab() {
        addThroughFab("Pikachu", "Sparky", "512", "Electric", "Electric");

        assertEquals(1, team.getAdapter().getItemCount());
        View row = row(team, 0);
        assertEquals("Sparky", text(row, R.id.text_name));
        // The typed "512" is shown as "512 CP".
        assertEquals("512 CP", text(row, R.id.text_cp));
        assertEquals("Electric", text(row, R.id.text_fastType));
        assertEquals("Electric", text(row, R.id.text_chargeType));
        // Once a row exists, both empty texts are GONE.
        assertEquals(View.GONE, main.get().findViewById(R.id.text_empty).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.text_empty2).getVisibility());
    }

    @Test
    public void higherCpIsListedFirst() {
        addThroughFab("Pikachu", "Sparky", "512", "Electric", "Electric");
        addThroughFab("Raichu", "Volt", "900", "Electric", "Fighting");

        // Sparky (512) is added first, yet Volt (900) is listed first, so the order comes from CP,
        // highest first.
        assertEquals(Arrays.asList("Volt", "Sparky"), names(team));
    }

    @Test
    public void emptyNicknameAndCpStoreTheSpeciesNameAndNoCp() {
        // The name falls back to "Pikachu", and CP 0 shows as an empty text.
        addThroughFab("Pikachu", "", "", "Normal", "Electric");

        View row = row(team, 0);
        assertEquals("Pikachu", text(row, R.id.text_name));
        assertEquals("", text(row, R.id.text_cp));
        // The label "Normal" is stored as "normal" and shown capitalised again.
        assertEquals("Normal", text(row, R.id.text_fastType));
    }

    @Test
    public void addButtonOpensTheFormForThatSpecies() {
        RecyclerView opponents = list(main.get(), OpponentsFragment.class);
        // shownRow lays the row out in the list before the click; the add button's tag carries
        // Charmander into the started intent.
        shownRow(opponents, "Charmander").findViewById(R.id.button_add).performClick();
        startedActivity(main.get(), AddToTeamActivity.class);

        AlertDialog form = latestDialog();
        assertTrue(form.isShowing());
        assertEquals("Charmander", text(form.getWindow().getDecorView(), R.id.alertTitle));
        // The fast labels come from iterating a Set, so they are compared as a set; the charge
        // spinner has a single label, so its order is fixed.
        assertEquals(new HashSet<>(Arrays.asList("Normal", "Fire")), new HashSet<>(labels(form, R.id.spinner_fastType)));
        assertEquals(Collections.singletonList("Fire"), labels(form, R.id.spinner_chargeType));
    }

    @Test
    public void searchFiltersTeamRowsByNicknameOrAttackType() {
        addThroughFab("Pikachu", "Sparky", "512", "Electric", "Electric");
        addThroughFab("Squirtle", "Splash", "400", "Water", "Water");

        // "spark" matches the nickname Sparky, and "wat" matches Splash only through its water
        // attack types, in lower case against the capitalised labels.
        search(main.get(), "spark");
        assertEquals(Collections.singletonList("Sparky"), names(team));
        search(main.get(), "wat");
        assertEquals(Collections.singletonList("Splash"), names(team));
    }

    /** The Team tab's floating button, the species' row, the form, then back on MainActivity. */
    private void addThroughFab(String species, String nickname, String cp, String fastType, String chargeType) {
        // startedActivity then builds AddToTeamActivity from the intent that this click started.
        main.get().findViewById(R.id.fab_addToTeam).performClick();
        AddToTeamActivity add = startedActivity(main.get(), AddToTeamActivity.class);
        RecyclerView all = add.findViewById(R.id.recyclerView);
        // row() binds a holder outside the laid-out list; the click still hands pokemonClick the
        // species that binding put in the row's tag.
        row(all, names(all).indexOf(species)).performClick();

        AlertDialog form = latestDialog();
        ((EditText) form.findViewById(R.id.edit_name)).setText(nickname);
        ((EditText) form.findViewById(R.id.edit_cp)).setText(cp);
        // Choices are made by their shown labels, which are capitalised, so callers pass
        // "Electric" rather than "electric".
        select(form, R.id.spinner_fastType, fastType);
        select(form, R.id.spinner_chargeType, chargeType);
        // The positive button saves the entry and finishes the activity; idle runs any work that
        // the click posted.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // This shows that the save path reached finish().
        assertTrue(add.isFinishing());
        // Without this, the Team list would still show the entries from before the save.
        resume(main);
    }

    /**
     * The labels are read from the spinner's own adapter in its order, which is the order that
     * select indexes into.
     */
    private static List<String> labels(AlertDialog form, int spinnerId) {
        SpinnerAdapter adapter = ((Spinner) form.findViewById(spinnerId)).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.getItem(i).toString());
        }
        return labels;
    }

    private static void select(AlertDialog form, int spinnerId, String label) {
        ((Spinner) form.findViewById(spinnerId)).setSelection(labels(form, spinnerId).indexOf(label));
    }
}
