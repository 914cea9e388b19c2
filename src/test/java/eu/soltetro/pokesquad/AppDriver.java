package eu.soltetro.pokesquad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import eu.soltetro.pokesquad.activities.MainActivity;
import eu.soltetro.pokesquad.entities.UserPokemon;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does, from MainActivity. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts MainActivity with AsyncTasks run in place, so every idle() ends their work. */
    public static ActivityController<MainActivity> startMain() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings MainActivity back to the front, as after a started activity finishes. */
    public static void resume(ActivityController<MainActivity> controller) {
        controller.pause().stop().restart().start().resume();
        idle();
    }

    /** The activity that from started last, built and set up from its intent. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Fragment> RecyclerView list(AppCompatActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Row at position, bound by the list's own adapter in a holder of its own. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.text_name));
        }
        return names;
    }

    /** The row whose name is name, as laid out in the list, for clicks that need a window. */
    public static View shownRow(RecyclerView list, String name) {
        int position = names(list).indexOf(name);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** "Simple results" from the context menu of the row whose name is name. */
    public static void chooseSimpleResults(RecyclerView list, String name) {
        shownRow(list, name).performLongClick();
        idle();
        AlertDialog menu = latestDialog();
        shadowOf(menu.getListView()).performItemClick(0);
        idle();
    }

    /** Types into the toolbar's search view. */
    public static void search(Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery(query, false);
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T latestDialog() {
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Saves a team entry with UserPokemon's setters, as AddToTeamActivity does. */
    public static void save(String pokemonId, String name, int cp, String fastType, String chargeType) {
        new UserPokemon().setPokemonId(pokemonId).setName(name).setCp(cp)
                .setFastAttackType(fastType).setChargeAttackType(chargeType).save();
    }
}
