/*
 * Fills the hymn list of an IgboHymnsActivity off the main thread and then wires that list to the
 * activity's RecyclerView. AsyncTask first runs onPreExecute on the UI thread, which shows a
 * progress dialog. doInBackground then registers each hymn title with its bundled HTML asset URL
 * through HymnCatalog.add into activity.items. Finally onPostExecute runs on the UI thread,
 * dismisses the dialog and builds a HymnListAdapter2 over those items. The progressDialog field is
 * shared between the two UI-thread callbacks, and the adapter is only created after the catalog is
 * filled, because it copies the list when constructed.
 */
package app.velmeza;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import app.compat.DrawableLoader;
import app.task.HymnCatalog;
import app.scroll.ScrollViewUtils;

import com.dalravik.practise.R;
import com.dalravik.practise.hymns.IgboHymnsActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class LoadHymnsTask extends AsyncTask {
    /**
     * Supplies both the list that gets filled and the context for the dialog, resources and views.
     */
    public final IgboHymnsActivity activity;

    /**
     * Assigned in onPreExecute and read in onPostExecute, so it is null until onPreExecute has
     * run.
     */
    public ProgressDialog progressDialog;

    @Override
    public final Object doInBackground(Object[] rawParams) {
        // The task takes no parameters; the cast only gives the array its type.
        Void[] params = (Void[]) rawParams;
        IgboHymnsActivity activity = this.activity;
        // Entries go straight into the activity's own list rather than a local one, which is how
        // onPostExecute later reads them back through activity.items.
        ArrayList mutableSongList = activity.items;
        HymnCatalog.add("ONYINYE DI MMA ", "file:///android_asset/hymns/onyinye.html", mutableSongList);
        HymnCatalog.add("KRISTI UKOCHUKWU EBEBE", "file:///android_asset/hymns/kristi.html", mutableSongList);
        HymnCatalog.add("GAANU, MEENU MBA NILE", "file:///android_asset/hymns/ganu.html", mutableSongList);
        HymnCatalog.add("OKAKA IMEKA ", "file:///android_asset/hymns/okaka.html", mutableSongList);
        HymnCatalog.add("SO OTU IHE KA MA NA ARIO  ", "file:///android_asset/hymns/sotu.html", mutableSongList);
        HymnCatalog.add("OTITO NILE DIRI ONYENWEANYI", "file:///android_asset/hymns/otitonile.html", mutableSongList);
        HymnCatalog.add("ZUKOBANU UMU CHUKWU", "file:///android_asset/hymns/zukobanu.html", mutableSongList);
        HymnCatalog.add("NYE CHINEKE ONYINYE ", "file:///android_asset/hymns/nyechineke.html", mutableSongList);
        HymnCatalog.add("ONYINYE OMA Key G 4/4 ", "file:///android_asset/hymns/onyinyemaramma.html", mutableSongList);
        HymnCatalog.add("ZANU M CHINEKE Ab ¾ Timing ", "file:///android_asset/hymns/zanumchineke.html", mutableSongList);
        HymnCatalog.add("UCHE CHUKWU Ab 4/4 ", "file:///android_asset/hymns/uchechukwu.html", mutableSongList);
        HymnCatalog.add("TIENU MKPU ONU", "file:///android_asset/hymns/tienu.html", mutableSongList);
        HymnCatalog.add("BIA MUO NSO", "file:///android_asset/hymns/biamuonso.html", mutableSongList);
        HymnCatalog.add("BATA DINWENU M Jude Nnam Key A 4/4 ", "file:///android_asset/hymns/batadinwenum.html", mutableSongList);
        HymnCatalog.add("BIANU KA ANYI KELE CHUKWU", "file:///android_asset/hymns/bianukanyikelenu.html", mutableSongList);
        HymnCatalog.add("BIA NARANU RIE ", "file:///android_asset/hymns/bianaranurie.html", mutableSongList);
        HymnCatalog.add("EKWENSU ONYE MBIBI", "file:///android_asset/hymns/ekwensu.html", mutableSongList);
        HymnCatalog.add("ONYINYE SIRI NEZI OBI", "file:///android_asset/hymns/buteonyinye.html", mutableSongList);
        HymnCatalog.add("CHETA NA IGA AZA AJUJU NDIA", "file:///android_asset/hymns/igaaza.html", mutableSongList);
        // Differs from the earlier NYE CHINEKE ONYINYE entry in both title text and asset file, so
        // the two are passed as separate entries.
        HymnCatalog.add("NYE CHINEKE ONYINYE KEY C", "file:///android_asset/hymns/nyechinekeonyinye.html", mutableSongList);
        HymnCatalog.add("UWA NILE GORIBE Ab ", "file:///android_asset/hymns/uwanile.html", mutableSongList);
        HymnCatalog.add("SACHANU M CHINEKE KEY F 4/4 ", "file:///android_asset/hymns/sachanum.html", mutableSongList);
        HymnCatalog.add("KA MBA NILE TOO GI (PSALM 66) KEY Ab", "file:///android_asset/hymns/kambanile.html", mutableSongList);
        HymnCatalog.add("CHEBE M CHINEKE KEY G 4/4 ", "file:///android_asset/hymns/chebem.html", mutableSongList);
        HymnCatalog.add("ONYINYE GI AHU OKWESIRI EKWESI?", "file:///android_asset/hymns/onyinyegiahu.html", mutableSongList);
        HymnCatalog.add("DINWENU ANYI BU EZE", "file:///android_asset/hymns/dinwenumbueze.html", mutableSongList);
        HymnCatalog.add("WETANU IHE ONYINYE DI MMA NYE CHINEKE", "file:///android_asset/hymns/wetanu.html", mutableSongList);
        HymnCatalog.add("CHIDIMMA KEY Ab JUDE NNAM 3/4", "file:///android_asset/hymns/chidinma.html", mutableSongList);
        HymnCatalog.add("ANYI N’EKELE GI, NNE OMA ‘F’", "file:///android_asset/hymns/anyinekelegi.html", mutableSongList);
        HymnCatalog.add("CHE NTI NDI MUO-OZI N’EKWE KEY ‘D’ 4/4", "file:///android_asset/hymns/chenti.html", mutableSongList);
        HymnCatalog.add("WELITE ANYA LEE JESU", "file:///android_asset/hymns/weliteanya.html", mutableSongList);
        HymnCatalog.add("WERE ONYINYE DI MMA KELEE CHUKWU", "file:///android_asset/hymns/kulienu.html", mutableSongList);
        HymnCatalog.add("NARANUM RIE", "file:///android_asset/hymns/umuchineke.html", mutableSongList);
        HymnCatalog.add("ONU N’EBE NILE", "file:///android_asset/hymns/onunebenile.html", mutableSongList);
        HymnCatalog.add("MMA MMA CHINEKE KEY A 4/4 ", "file:///android_asset/hymns/nmanma.html", mutableSongList);
        HymnCatalog.add("BATA NIME M JESU", "file:///android_asset/hymns/batanimejesu.html", mutableSongList);
        HymnCatalog.add("DINWENU, JESU KRISTI", "file:///android_asset/hymns/dinwenumnonaukariti.html", mutableSongList);
        HymnCatalog.add("BIA NYE DINWENU ONYINYE", "file:///android_asset/hymns/bianyedinwenum.html", mutableSongList);
        HymnCatalog.add("ZANU M EKPERE DOO CHINEKE", "file:///android_asset/hymns/zanumekpere.html", mutableSongList);
        HymnCatalog.add("CHETAKWA M N’ALA EZE GI ", "file:///android_asset/hymns/chetakwa.html", mutableSongList);
        HymnCatalog.add("NARA CHINEKE NARA", "file:///android_asset/hymns/narachineke.html", mutableSongList);
        HymnCatalog.add("BIA ZAM CHINEKE ", "file:///android_asset/hymns/biazamchineke.html", mutableSongList);
        HymnCatalog.add("CHINEMERE M - JUDE NNAM ", "file:///android_asset/hymns/chinemerem.html", mutableSongList);
        HymnCatalog.add("MABOZA MABOZA Ab", "file:///android_asset/hymns/maboza.html", mutableSongList);
        HymnCatalog.add("NDI OTU KRISTI NABANU NA MISSA AGWUSIGO", "file:///android_asset/hymns/nabanu.html", mutableSongList);
        HymnCatalog.add("MKPURU OBI M NA-ACHO DINWENU", "file:///android_asset/hymns/nacho.html", mutableSongList);
        HymnCatalog.add("KA ANYI KPOO ISI ALA KEY Ab TIMING: ¾", "file:///android_asset/hymns/kanyikpo.html", mutableSongList);
        HymnCatalog.add("JESU AGBADATAGO N’ALTAR", "file:///android_asset/hymns/agbadata.html", mutableSongList);
        HymnCatalog.add("N’ETINU MKPU OÑŲ (KEY G)", "file:///android_asset/hymns/tienunkpu.html", mutableSongList);
        HymnCatalog.add("ANYI NA ARIO GI CHINEKE NNA key G", "file:///android_asset/hymns/anyinariogi.html", mutableSongList);
        HymnCatalog.add("LEE M DINWENU, ABIARAM IME UCHE GI ‘F’ 4/4", "file:///android_asset/hymns/abiaram.html", mutableSongList);
        HymnCatalog.add("AGA M EJE N’ALTAR", "file:///android_asset/hymns/agameje.html", mutableSongList);
        HymnCatalog.add("ETUM KA ANYI BU Bb ", "file:///android_asset/hymns/ntukanyi.html", mutableSongList);
        HymnCatalog.add("ANYI ARIO GI Key Ab ¾ timing ", "file:///android_asset/hymns/anyiariogi.html", mutableSongList);
        HymnCatalog.add("UKWE LAA MMA", "file:///android_asset/hymns/laamma.html", mutableSongList);
        HymnCatalog.add("JESU ONYE MMERI", "file:///android_asset/hymns/onyemmeri.html", mutableSongList);
        HymnCatalog.add("OBIMMA", "file:///android_asset/hymns/obimma.html", mutableSongList);
        HymnCatalog.add("NARA ONYINYE ANYI CHINEKE “F”", "file:///android_asset/hymns/naraonyinye.html", mutableSongList);
        HymnCatalog.add("JESU NWA CHINEKE ABIAGO 4/4 ALLEGRO Ab", "file:///android_asset/hymns/jesunwachineke.html", mutableSongList);
        HymnCatalog.add("KA ANYI NABANU NA AJA MISSA AGWUSIGO Ab", "file:///android_asset/hymns/missaagwusigo.html", mutableSongList);
        HymnCatalog.add("NSO! NSO!! NSO!!! B", "file:///android_asset/hymns/nso.html", mutableSongList);
        HymnCatalog.add("CHIZARA M KEY ‘F’ ¾ JUDE NNAM", "file:///android_asset/hymns/ogini.html", mutableSongList);
        HymnCatalog.add("ATO NIME OTU CHINEKE KEY E 2/4", "file:///android_asset/hymns/atonime.html", mutableSongList);
        HymnCatalog.add("NURIBANU KEY D 6/8", "file:///android_asset/hymns/nuribanu.html", mutableSongList);
        HymnCatalog.add("K’AMURU JESU KEY G 2/4", "file:///android_asset/hymns/amuru.html", mutableSongList);
        HymnCatalog.add("NNA ANYI NO NA ELIGWE (OUR FATHER) KEY ‘A’ 2/4 ", "file:///android_asset/hymns/nnanyi.html", mutableSongList);
        HymnCatalog.add("CHINEKE GBAGHARA by JUDE NNAM Ab ¾", "file:///android_asset/hymns/ochineke.html", mutableSongList);
        HymnCatalog.add("KOSISOCHUKWU", "file:///android_asset/hymns/kosi.html", mutableSongList);
        HymnCatalog.add("BETO TUNGA KEY C ¾ ", "file:///android_asset/hymns/tunga.html", mutableSongList);
        // All the work is done as side effects on activity.items, so the result carries nothing;
        // onPostExecute casts it to Void.
        return null;
    }

    public LoadHymnsTask(IgboHymnsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Created with the activity as its context, so the dialog is tied to that activity.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        this.progressDialog = progressDialog;
        // The wait message is read from string resources rather than written in code.
        String string = activity.getResources().getString(R.string.wait_msg);
        progressDialog.setMessage(string);
        ProgressDialog progressDialog2 = this.progressDialog;
        // Shown before doInBackground starts, since AsyncTask calls onPreExecute first on the UI
        // thread.
        progressDialog2.show();
    }

    @Override
    public final void onPostExecute(Object obj) {
        Void result = (Void) obj;
        super.onPostExecute(result);
        ProgressDialog progressDialog = this.progressDialog;
        boolean isShowing = progressDialog.isShowing();
        IgboHymnsActivity activity = this.activity;
        // The dialog is dismissed only while it is still visible and the activity is not
        // finishing. In any other case this step is skipped, and the list setup below still runs.
        if (isShowing && !activity.isFinishing()) {
            ProgressDialog progressDialog2 = this.progressDialog;
            progressDialog2.dismiss();
        }
        // The adapter copies activity.items at this moment, so it holds every entry added in
        // doInBackground but none added later. It is also stored on the activity as adapter.
        HymnListAdapter2 igboHymnListAdapter = new HymnListAdapter2(activity.items, activity);
        activity.adapter = igboHymnListAdapter;
        RecyclerView recyclerView = activity.recyclerView;
        // Tells RecyclerView that changes to its items do not alter the view's own dimensions.
        recyclerView.setHasFixedSize(true);
        // A span count of 1 gives a single-column grid, one title per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        recyclerView.setAdapter(igboHymnListAdapter);
        l_2 dividerItemDecoration = new l_2(recyclerView.getContext());
        // Loaded through the activity's base context rather than the activity itself.
        Drawable loadDrawable = DrawableLoader.loadDrawable(activity.getBaseContext(), R.drawable.divider);
        // If the drawable cannot be loaded, NullPointerException is thrown here, and the
        // decoration and the ScrollViewUtils calls below are never applied.
        Objects.requireNonNull(loadDrawable);
        // The loaded drawable is stored in the decoration's field a before the decoration is added
        // to the list.
        dividerItemDecoration.a = loadDrawable;
        recyclerView.addItemDecoration(dividerItemDecoration);
        // These calls run only after the adapter and decoration are in place, and configure is
        // applied again once setUpRecyclerView has finished.
        ScrollViewUtils.configure(recyclerView);
        ScrollViewUtils.setUpRecyclerView(recyclerView);
        ScrollViewUtils.configure(recyclerView);
    }
}
