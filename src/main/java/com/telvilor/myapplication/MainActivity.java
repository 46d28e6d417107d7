/*
 * Shows a channel browser: on start it reads a stored language letter and fills every visible
 * label, sets up a horizontal carousel of category cards, then downloads a JSON channel list on a
 * background task and binds it to a ListView through CustomAdapter. Control moves between two
 * views that share the show_hide flag: the channel list (l1) and the category layout, switched by
 * the menu toggle, the home view, the search box and the first successful load. Picking a carousel
 * card asks the adapter for that category, re-sorts the shared jsonModelList by name and shows the
 * list. A failed download, or any exception in the category or search handlers, sends the user to
 * NoInternetActivity and ends this activity.
 */
package com.telvilor.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.telvilor.myapplication.shop.Item;
import com.telvilor.myapplication.shop.Shop;
import com.telvilor.myapplication.shop.ShopAdapter;
import com.kinda.alert.KAlertDialog;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the carousel's item-changed listener and as the click listener of the home
 * view, so both callbacks below run on this instance.
 */
public class MainActivity extends AppCompatActivity implements DiscreteScrollView.OnItemChangedListener, View.OnClickListener {

    /**
     * Label under the carousel showing the centred card's name.
     */
    private TextView currentItemName;
    /**
     * Starts with the card's price text, then onCurrentItemChanged replaces it with the localized
     * category label for positions 0 to 11.
     */
    private TextView currentItemPrice;
    private DiscreteScrollView itemPicker;
    /**
     * Card list from Shop; its indices are the carousel positions that the category branches below
     * test against.
     */
    private List<Item> data;
    /**
     * Wraps the shop adapter so the carousel scrolls endlessly; its adapter positions must go
     * through getRealPosition before they index data.
     */
    private InfiniteScrollAdapter infiniteAdapter;
    private Shop shop;
    /**
     * True while the category layout is visible and the channel list hidden; every toggle below
     * flips visibility and this flag together.
     */
    Boolean show_hide = false ;
    private Handler mHandler = new Handler ();
    /**
     * Channel list that receives CustomAdapter once the download succeeds.
     */
    private ListView l1 ;
    /**
     * Stays null until onPostExecute builds it, so search or category handlers that call it before
     * then throw and fall into their catch blocks.
     */
    CustomAdapter adapter ;
    /**
     * Filled on the worker thread by doInBackground and then handed to CustomAdapter as its list;
     * entries are only appended, and nothing here clears it.
     */
    List<jsonModel> jsonModelList = new ArrayList<> ();
    /**
     * Loading dialog shown in onPreExecute and dismissed in onPostExecute or on back press.
     */
    KAlertDialog pDialog ;
    /**
     * Captured in onPrepareOptionsMenu; onOptionsItemSelected and the first-run branch of
     * onPostExecute read it, so they need the menu to have been prepared first.
     */
    private Menu mOptionsMenu ;
    boolean start_repeat_get_all_user = false ;
    boolean yes_started = false ;
    int numberOfRetries = 10 ;
    int maxRetries = 10 ;
    /**
     * Category layout that holds the carousel; its visibility is always set opposite to l1.
     */
    LinearLayout layoutManager_cat ;
    /**
     * Localized UI texts; they stay empty when the stored language letter matches no branch in
     * onCreate.
     */
    String dialogTitle = "" ;
    String dialogText = "" ;
    String internetTitle = "" ;
    String internetText = "" ;
    String alertText = "" ;
    String disabledTip = "" ;
    String enabledTip = "" ;
    String postTip = "" ;
    String commentTray = "" ;
    String my_lang = "" ;
    /**
     * Intermediate pieces of the request address, rebuilt by each run of doInBackground and
     * cleared by function_repeat.
     */
    String firstSource = "" ;
    String versionText = "" ;
    String secondSource = "" ;
    String urlPrefix = "" ;
    String baseUrl = "" ;
    String spareSegment = "" ;
    String pathPart = "" ;
    String versionPath = "" ;
    String versionPrefix = "" ;
    String reversedPart = "" ;
    String tailPart = "" ;
    String tailSource = "" ;
    String tailPath = "" ;
    String objectPath = "" ;
    String polo = "" ;
    /**
     * Decremented just before each request, so from its start value of 1 the address carries "0";
     * function_repeat puts it back to 1.
     */
    int version = 1 ;
    /**
     * Category labels; the carousel shows them by real position 0 to 11 in this order, down to
     * str_lost_channels, while str_all_channels titles the full list.
     */
    String str_news_channels = "" ;
    String str_paran_fram = "" ;
    String str_documentary_channels = "" ;
    String str_aduio_cadre = "" ;
    String str_cooking_channels = "" ;
    String str_kids_channels = "" ;
    String str_religious_channels = "" ;
    String str_italian_channels = "" ;
    String str_polish_channels = "" ;
    String str_french_channels = "" ;
    String str_new_channels = "" ;
    String str_lost_channels = "" ;
    String str_all_channels = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Container for the carousel and its labels, shown in place of the channel list.
        layoutManager_cat = findViewById(R.id.layout_category) ;

        currentItemName = findViewById(R.id.item_name);
        currentItemPrice = findViewById(R.id.item_price);
        // Shop.get() supplies the card data that backs both the carousel adapter and the position
        // lookups.
        shop = Shop.get();
        data = shop.getData();
        itemPicker = findViewById(R.id.item_picker);
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);
        itemPicker.addOnItemChangedListener(this);

        // The infinite wrapper repeats the cards, so adapter positions grow past data.size() and
        // must be mapped back.
        infiniteAdapter = InfiniteScrollAdapter.wrap(new ShopAdapter(data));
        itemPicker.setAdapter(infiniteAdapter);
        itemPicker.setItemTransitionTimeMillis(DiscreteScrollViewOptions.getTransitionTime());
        // Cards away from the centre shrink to 80% of full size.
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        // Fills the labels for the first card before any scroll; this throws if the shop data is
        // empty.
        onItemChanged(data.get(0));

        // The stored letter picks the display language below.
        SharedPreferences pref = getApplicationContext().getSharedPreferences ( "myPrefs" , MODE_PRIVATE ) ;
        // The default "" matches none of the letters below, which leaves every text field empty.
        my_lang = pref.getString ( "isIntroOpnend" , "" ) ;

        // Only the letters "a" to "l" are handled; each branch sets the same set of dialog and
        // category strings in one language.
        if (my_lang.equals("a")){
            dialogTitle = "Please Wait" ;
            dialogText = "Loading..." ;
            internetTitle = "internet connection required" ;
            internetText = "Please check your internet connection and try again" ;
            alertText = "OK" ;
            disabledTip = "Locked" ;
            enabledTip = "Unlocked" ;
            postTip = "Later" ;
            commentTray = "Watch the video to unlock this option" ;
            str_news_channels = "News channels" ;
            str_paran_fram = "Movies and Series" ;
            str_documentary_channels = "Documentary channels" ;
            str_aduio_cadre = "Sports channels" ;
            str_cooking_channels = "Cooking channels" ;
            str_kids_channels = "Kids channels" ;
            str_religious_channels = "Religious channels" ;
            str_italian_channels = "Italian channels" ;
            str_polish_channels = "Polish channels" ;
            str_french_channels = "French channels" ;
            str_new_channels = "new channels" ;
            str_lost_channels = "left channels" ;
            str_all_channels = "all channels" ;
        }else if(my_lang.equals("b")){
            dialogTitle = "جاري التحميل" ;
            dialogText = "الرجاء الإنتظار..." ;
            internetTitle = "غير متصل بالانترنت" ;
            internetText = "تحقق من إتصالك بالانترنت .ثم أعد المحاولة" ;
            alertText = "موافق" ;
            disabledTip = "مقفل" ;
            enabledTip = "فتح" ;
            postTip = "لاحقا" ;
            commentTray = "شاهد الفيديو لفتح هذا الخيار" ;
            str_news_channels = "القنوات الإخبارية" ;
            str_paran_fram = "قنوات الأفلام و المسلسلات" ;
            str_documentary_channels = "القنوات الوثائقية" ;
            str_aduio_cadre = "القنوات الرياضية" ;
            str_cooking_channels = "قنوات الطبخ" ;
            str_kids_channels = "قنوات الأطفال" ;
            str_religious_channels = "القنوات الدينية" ;
            str_italian_channels = "القنوات الإيطالية" ;
            str_polish_channels = "القنوات البولندية" ;
            str_french_channels = "قنوات فرنسية" ;
            str_new_channels = "قنوات جديدة" ;
            str_lost_channels = "قنوات غادرت التردد" ;
            str_all_channels = "كل القنوات" ;

        }  else if(my_lang.equals("c")){
            dialogTitle = "Chargement" ;
            dialogText = "S'il vous plaît, attendez" ;
            internetTitle = "Non connecté à Internet" ;
            internetText = "Veuillez vérifier votre connexion Internet et réessayer" ;
            alertText = "d'accord" ;
            disabledTip = "verrouillé" ;
            enabledTip = "déverrouillé" ;
            postTip = "Plus tard" ;
            commentTray = "Regardez la vidéo pour déverrouiller cette option" ;
            str_news_channels = "Chaînes d'informations" ;
            str_paran_fram = "Films et séries" ;
            str_documentary_channels = "Chaînes documentaires" ;
            str_aduio_cadre = "Chaînes sportives" ;
            str_cooking_channels = "Canaux de cuisson" ;
            str_kids_channels = "Chaînes pour enfants" ;
            str_religious_channels = "Chaînes religieuses" ;
            str_italian_channels = "Chaînes italiennes" ;
            str_polish_channels = "Chaînes polonaises" ;
            str_french_channels = "Chaînes françaises" ;
            str_new_channels = "Nouvelles chaînes" ;
            str_lost_channels = "Chaînes non disponibles" ;
            str_all_channels = "Toutes les chaînes" ;

        }  else if(my_lang.equals("d")){
            dialogTitle = "Caricamento in corso" ;
            dialogText = "attendere prego" ;
            internetTitle = "Non connesso a Internet" ;
            internetText = "Per favore controlla la tua connessione Internet e prova di nuovo" ;
            alertText = "d'accordo" ;
            disabledTip = "bloccato" ;
            enabledTip = "sbloccato" ;
            postTip = "Dopo" ;
            commentTray = "guarda il video per sbloccare questa opzione" ;
            str_news_channels = "Canali di notizie" ;
            str_paran_fram = "Film e serie" ;
            str_documentary_channels = "Canali documentari" ;
            str_aduio_cadre = "Canali sportivi" ;
            str_cooking_channels = "Canali di cottura" ;
            str_kids_channels = "Canali per bambini" ;
            str_religious_channels = "Canali religiosi" ;
            str_italian_channels = "Canali italiani" ;
            str_polish_channels = "Canali polacchi" ;
            str_french_channels = "Canali francesi" ;
            str_new_channels = "Nuovi canali" ;
            str_lost_channels = "Canali non disponibili" ;
            str_all_channels = "Tutti i canali" ;

        }  else if(my_lang.equals("e")){
            dialogTitle = "Cargando" ;
            dialogText = "por favor espera" ;
            internetTitle = "No conectado a internet" ;
            internetText = "por favor revise su conexión a internet e intente nuevamente" ;
            alertText = "acepto" ;
            disabledTip = "bloqueado" ;
            enabledTip = "desbloqueado" ;
            postTip = "Más tarde" ;
            commentTray = "mira el video para desbloquear esta opción" ;
            str_news_channels = "Canales de noticias" ;
            str_paran_fram = "Peliculas y series" ;
            str_documentary_channels = "Canales documentales" ;
            str_aduio_cadre = "Canales deportivos" ;
            str_cooking_channels = "Canales de cocina" ;
            str_kids_channels = "Canales para niños" ;
            str_religious_channels = "Canales religiosos" ;
            str_italian_channels = "Canales italianos" ;
            str_polish_channels = "Canales polacos" ;
            str_french_channels = "Canales franceses" ;
            str_new_channels = "Nuevos canales" ;
            str_lost_channels = "Canales no disponibles" ;
            str_all_channels = "Todos los canales" ;

        }  else if(my_lang.equals("f")){
            dialogTitle = "Wird geladen" ;
            dialogText = "Warten Sie mal" ;
            internetTitle = "Nicht mit dem Internet verbunden" ;
            internetText = "Bitte überprüfen  Sie Ihre Internetverbindung und versuchen Sie es erneut" ;
            alertText = "akzeptieren" ;
            disabledTip = "gesperrt" ;
            enabledTip = "freigeschaltet" ;
            postTip = "Später" ;
            commentTray = "Bitte schauen Sie sich das Video an, um diese Option freizuschalten" ;
            str_news_channels = "Nachrichtenkanäle" ;
            str_paran_fram = "Filme und Serien" ;
            str_documentary_channels = "Dokumentarfilm" ;
            str_aduio_cadre = "Sportkanäle" ;
            str_cooking_channels = "Kochkanäle" ;
            str_kids_channels = "Kanäle für Kinder" ;
            str_religious_channels = "Religiöse Kanäle" ;
            str_italian_channels = "Italienische Kanäle" ;
            str_polish_channels = "Polnische Kanäle" ;
            str_french_channels = "Französische Kanäle" ;
            str_new_channels = "Neuer Kanal" ;
            str_lost_channels = "Kanäle auf Frequenz nicht verfügbar" ;
            str_all_channels = "Alle Kanäle" ;

        }  else if(my_lang.equals("g")){
            dialogTitle = "Yükleniyor" ;
            dialogText = "Lütfen bekle" ;
            internetTitle = "İnternete bağlı değil" ;
            internetText = "Lütfen internet bağlantınızı kontrol edin ve tekrar deneyin" ;
            alertText = "kabul etmek" ;
            disabledTip = "kilitli" ;
            enabledTip = "kilitsiz" ;
            postTip = "sonra" ;
            commentTray = "bu seçeneğin kilidini açmak için videoyu izleyin" ;
            str_news_channels = "Haber kanalları" ;
            str_paran_fram = "filmler ve diziler" ;
            str_documentary_channels = "Belgesel kanalları" ;
            str_aduio_cadre = "Spor kanalları" ;
            str_cooking_channels = "Pişirme kanalları" ;
            str_kids_channels = "Çocuk kanalları" ;
            str_religious_channels = "Dini kanallar" ;
            str_italian_channels = "İtalyan kanalları" ;
            str_polish_channels = "Polonya kanalları" ;
            str_french_channels = "Fransız kanalları" ;
            str_new_channels = "Yeni kanallar" ;
            str_lost_channels = "Kanallar frekansta kullanılamıyor" ;
            str_all_channels = "Tüm kanallar" ;

        }  else if(my_lang.equals("h")){
            dialogTitle = "読み込み中" ;
            dialogText = "お待ちください" ;
            internetTitle = "インターネットに接続されていません" ;
            internetText = "インターネット接続を確認して、もう一度お試しください" ;
            alertText = "受け入れる" ;
            disabledTip = "ロックされています" ;
            enabledTip = "ロック解除" ;
            postTip = "後" ;
            commentTray = "ビデオを見てこのオプションのロックを解除してください" ;
            str_news_channels = "ニュースチャンネル" ;
            str_paran_fram = "映画とシリーズ" ;
            str_documentary_channels = "ドキュメンタリーチャンネル" ;
            str_aduio_cadre = "スポーツチャンネル" ;
            str_cooking_channels = "料理チャンネル" ;
            str_kids_channels = "子供向けのチャンネル" ;
            str_religious_channels = "宗教チャンネル" ;
            str_italian_channels = "イタリア語チャンネル" ;
            str_polish_channels = "ポーランド語チャンネル" ;
            str_french_channels = "フランス語チャネル" ;
            str_new_channels = "新しいチャンネル" ;
            str_lost_channels = "周波数で利用できないチャネル" ;
            str_all_channels = "すべてのチャンネル" ;

        }  else if(my_lang.equals("i")){
            dialogTitle = "bezig met laden" ;
            dialogText = "wacht alsjeblieft" ;
            internetTitle = "Geen verbinding met internet" ;
            internetText = "controleer de internetverbinding en probeer het opnieuw" ;
            alertText = "Accepteren" ;
            disabledTip = "op slot" ;
            enabledTip = "Ontgrendeld" ;
            postTip = "later" ;
            commentTray = "Bekijk de video om deze optie te ontgrendelen" ;
            str_news_channels = "Nieuwszender" ;
            str_paran_fram = "Films en series" ;
            str_documentary_channels = "Documentair kanaal" ;
            str_aduio_cadre = "Sportkanalen" ;
            str_cooking_channels = "Kookkanalen" ;
            str_kids_channels = "kinderkanalen" ;
            str_religious_channels = "Religiekanalen" ;
            str_italian_channels = "Italiaanse kanalen" ;
            str_polish_channels = "Poolse kanalen" ;
            str_french_channels = "Franse kanalen" ;
            str_new_channels = "Nieuwe kanalen" ;
            str_lost_channels = "Kanalen zijn niet beschikbaar op frequentie" ;
            str_all_channels = "Alle kanalen" ;

        }  else if(my_lang.equals("j")){
            dialogTitle = "погрузка" ;
            dialogText = "пожалуйста, подождите" ;
            internetTitle = "Не подключен к интернету" ;
            internetText = "пожалуйста, проверьте интернет-соединение и попробуйте снова" ;
            alertText = "принимать" ;
            disabledTip = "запертый" ;
            enabledTip = "разблокирована" ;
            postTip = "потом" ;
            commentTray = "Посмотрите видео, чтобы разблокировать эту опцию" ;
            str_news_channels = "Новостной канал" ;
            str_paran_fram = "Фильмы" ;
            str_documentary_channels = "Документальный канал" ;
            str_aduio_cadre = "Спортивные каналы" ;
            str_cooking_channels = "Кулинарные каналы" ;
            str_kids_channels = "детские каналы" ;
            str_religious_channels = "Религиозные каналы" ;
            str_italian_channels = "Итальянские каналы" ;
            str_polish_channels = "Польские каналы" ;
            str_french_channels = "Французские каналы" ;
            str_new_channels = "Новые каналы" ;
            str_lost_channels = "Каналы недоступны по частоте" ;
            str_all_channels = "Все каналы" ;

        }  else if(my_lang.equals("k")){
            dialogTitle = "लोड हो रहा है" ;
            dialogText = "कृपया प्रतीक्षा करें" ;
            internetTitle = "इंटरनेट से जुड़ा नहीं है" ;
            internetText = "अपने इंटरनेट कनेक्शन की जाँच करें और पुनः: प्रयास करें" ;
            alertText = "अच्छी तरह से" ;
            disabledTip = "अवरुद्ध" ;
            enabledTip = "अनलॉक हो गया है" ;
            postTip = "बाद में" ;
            commentTray = "इस विकल्प को अनलॉक करने के लिए वीडियो देखें" ;
            str_news_channels = "समाचार" ;
            str_paran_fram = "फिल्में और श्रृंखला" ;
            str_documentary_channels = "डॉक्यूमेंट्री चैनल" ;
            str_aduio_cadre = "खेल चैनल" ;
            str_cooking_channels = "पाक कला चैनल" ;
            str_kids_channels = "बच्चों के चैनल" ;
            str_religious_channels = "धर्म चैनल" ;
            str_italian_channels = "इतालवी चैनल" ;
            str_polish_channels = "पोलिश चैनल" ;
            str_french_channels = "्रेंच चैनल" ;
            str_new_channels = "नए चैनल" ;
            str_lost_channels = "आवृत्ति पर चैनल उपलब्ध नहीं है" ;
            str_all_channels = "सभी चैनल" ;

        }  else if(my_lang.equals("l")){
            dialogTitle = "装货" ;
            dialogText = "请稍候" ;
            internetTitle = "未连接到互联网" ;
            internetText = "请检查您的互联网连接，然后重试" ;
            alertText = "接受" ;
            disabledTip = "已锁定" ;
            enabledTip = "已解锁" ;
            postTip = "后来" ;
            commentTray = "观看视频以解锁此选项" ;
            str_news_channels = "新闻频道" ;
            str_paran_fram = "电影和系列" ;
            str_documentary_channels = "纪录片频道" ;
            str_aduio_cadre = "体育频道" ;
            str_cooking_channels = "烹饪渠道" ;
            str_kids_channels = "儿童频道" ;
            str_religious_channels = "宗教渠道" ;
            str_italian_channels = "意大利频道" ;
            str_polish_channels = "波兰频道" ;
            str_french_channels = "法语频道" ;
            str_new_channels = "新频道" ;
            str_lost_channels = "频道不可用" ;
            str_all_channels = "所有频道" ;

        }

        // Built after the language branch so the dialog gets the localized title and text; being
        // cancelable lets the user dismiss it while loading.
        pDialog = new KAlertDialog(this,5) ;
        pDialog.setTitleText (dialogTitle);
        pDialog.setContentText (dialogText);
        pDialog.setCancelable(true);

        if (getSupportActionBar() != null) {
            // The full list is what shows first, so the bar is titled with the all-channels label.
            getSupportActionBar().setTitle ( str_all_channels );
        }

        l1 = findViewById ( R.id.l1) ;
        // The home view toggles between list and categories through onClick below.
        findViewById ( R.id.home ).setOnClickListener ( this ) ;


        // Started from onCreate only, so each activity instance downloads the list once.
        getAllChannels () ;

    }

    private void getAllChannels(){
        JsonWork jsonWork = new JsonWork() ;
        // Runs the task on its own single-thread executor instead of AsyncTask's shared serial
        // queue. Shut down at once, its thread ends when the task does.
        ExecutorService executor = Executors.newSingleThreadExecutor () ;
        jsonWork.executeOnExecutor ( executor );
        executor.shutdown () ;
    }

    private void function_repeat(){
        // Moves to the offline screen without a transition and closes this activity, so going back
        // does not return here.
        Intent i = new Intent (MainActivity.this, NoInternetActivity.class) ;
        i.addFlags ( Intent.FLAG_ACTIVITY_NO_ANIMATION ) ;
        startActivity ( i );
        finish () ;

        // Clears the address pieces so a later build starts from the same state as a fresh
        // instance.
        firstSource = "" ;
        versionText = "" ;
        secondSource = "" ;
        urlPrefix = "" ;
        baseUrl = "" ;
        spareSegment = "" ;
        pathPart = "" ;
        versionPath = "" ;
        versionPrefix = "" ;
        reversedPart = "" ;
        tailPart = "" ;
        tailSource = "" ;
        tailPath = "" ;
        objectPath = "" ;
        polo = "" ;
        // Restored to 1 because doInBackground decrements before use; without this a second build
        // would carry -1.
        version = 1 ;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater ().inflate ( R.menu.menu,menu );
        // The search action view drives filtering through CustomAdapter as the user types.
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView itself; filtering already
                // happened on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Clearing the box resets the adapter filter and the ListView's own filter,
                    // then re-sorts the shared list by name.
                    if (TextUtils.isEmpty(newText)) {
                        adapter.filter("");
                        l1.clearTextFilter();
                        sortArray () ;
                        sortArrayList () ;
                    } else {
                        // A non-empty query also switches from the category layout back to the
                        // list, so results are visible, and resets the toggle icon.
                        adapter.filter(newText);
                        if (show_hide == true) {
                            l1.setVisibility ( View.VISIBLE );
                            layoutManager_cat.setVisibility ( View.GONE );
                            show_hide = false ;
                            mOptionsMenu.findItem ( R.id.action_show_hide ).setIcon ( R.drawable.ic_tv_show );

                        }
                    }
                } catch (Exception e) {
                    // Any exception here, including a null adapter before the first load, ends in
                    // the offline screen.
                    function_repeat () ;
                }
                // True marks the text change as handled.
                return true;
            }
        });

        return  true ;
    }

    /**
     * Sorts the shared list in place by name and tells the adapter to redraw; sortArrayList below
     * does the same, and callers run both in turn.
     */
    private void sortArray()
    {
        Collections.sort(jsonModelList, new Comparator<jsonModel>()
        {
            @Override
            public int compare(jsonModel lhs, jsonModel rhs) {
                // String.compareTo is case-sensitive by code point, so "Zed" sorts before "abc"; a
                // null name throws NullPointerException.
                return lhs.getName().compareTo(rhs.getName());
            }
        });


        // Needed so the ListView redraws in the new order of the list the adapter was built on.
        adapter.notifyDataSetChanged();
    }

    private void sortArrayList()
    {
        Collections.sort(jsonModelList, new Comparator<jsonModel>()
        {
            @Override
            public int compare(jsonModel lhs, jsonModel rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });


        adapter.notifyDataSetChanged();
    }

    @Override
    public  boolean onPrepareOptionsMenu(Menu menu){
        // Keeps the menu for later lookups; the super call decides whether the menu is shown.
        mOptionsMenu = menu ;
        return  super.onPrepareOptionsMenu ( menu );
    }

    @Override
    public  boolean onOptionsItemSelected(MenuItem item) {
        // Looked up on every selection because both branches of the toggle change the search
        // item's visibility.
        MenuItem action_search = mOptionsMenu.findItem ( R.id.action_search );

        switch (item.getItemId ()){
            case R.id.action_show_hide:
                // Showing categories blanks the title and hides search, since there is no list to
                // filter in that view.
                if (show_hide == false) {
                    l1.setVisibility ( View.GONE );
                    layoutManager_cat.setVisibility ( View.VISIBLE );
                    show_hide = true ;
                    item.setIcon ( R.drawable.ic_tv_hide );
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle ( "" );
                    }
                    action_search.setVisible ( false );

                } else {
                    // Returning to the list restores the full channel set through
                    // all_channel_adapter, the all-channels title and the search item.
                    l1.setVisibility ( View.VISIBLE );
                    layoutManager_cat.setVisibility ( View.GONE );
                    item.setIcon ( R.drawable.ic_tv_show );
                    show_hide = false ;
                    adapter.all_channel_adapter();
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle ( str_all_channels );
                    }
                    action_search.setVisible ( true );
                }
                // Only the toggle is consumed here; other items fall through to the super call.
                return true ;
        }
        return super.onOptionsItemSelected ( item );
    }

    @Override
    public void onBackPressed() {
        // The super call starts the normal back handling; the dialog is then dismissed if still
        // open, so it is not left attached to a finishing activity.
        super.onBackPressed() ;
        if(pDialog.isShowing ()){
            pDialog.dismiss () ;
        }


        // Applies the Animatoo slide-right transition before finishing.
        Animatoo.animateSlideRight ( MainActivity.this );
        finish () ;
    }

    // Returns the given string reversed
    public static String pio(String str) {
        // Works on a char array copy so the swaps can happen in place.
        char ch[]=str.toCharArray();
        int end = ch.length-1;
        int start = 0;
        // Swaps outer pairs moving inward; for "abcd" it swaps positions 0 and 3, then 1 and 2,
        // giving "dcba". With odd length the middle char stays; with an empty string end is -1 and
        // the loop never runs.
        for(;end>start;end--,start++) {
            char c = ch[start];
            ch[start] = ch[end];
            ch[end] = c;
        }
        // Swaps by char, so a surrogate pair comes out with its two halves in reversed order.
        return new String(ch);
    }

    /**
     * Background download of the channel list: onPreExecute and onPostExecute run on the main
     * thread around doInBackground, which runs on the executor from getAllChannels.
     */
    private class JsonWork extends AsyncTask<String, String, List<jsonModel>> {
        /**
         * Held as fields so the finally block can release whichever of them was created.
         */
        HttpURLConnection httpURLConnection=null ;
        BufferedReader bufferedReader=null ;
        /**
         * Raw response text, kept after the read.
         */
        String FullJsonData="" ;
        String fileUrl = "" ;
        String generatedFilePath = "" ;


        @Override
        protected  void onPreExecute(){
            super.onPreExecute();
            // Shown before the worker starts so the user sees progress until onPostExecute
            // dismisses it.
            pDialog.show();


        }


        @Override
        protected List<jsonModel> doInBackground(String... strings) {
            try {

                // The request address is assembled from split and reversed pieces
                reversedPart = pio ( "aidem=tla?no" ) ;
                // Each source string is split on a delimiter and a fixed index is picked, so
                // changing a source string or its delimiter changes which piece lands in the
                // address.
                tailSource = "yujstpphttpftp@@.js" ;
                String[] tailPieces = tailSource.split ( "@@" ) ;

                // The address tail is built from the picked piece followed by a reversed fragment.
                tailPart = tailPieces[1] + reversedPart ;
                reversedPart = pio ( "dribtoh" ) ;
                tailPath = reversedPart + tailPart ;

                firstSource = "httphtttphttps:/httphtp::htp/https://ht" ;
                // The picked indices must exist in the split result; a shorter split throws
                // ArrayIndexOutOfBoundsException, which the catch below does not handle.
                String[] firstPieces = firstSource.split ( "//" ) ;

                secondSource = "tps:/::tospstorehtttphttps:/0bhghhtml" ;
                String[] secondPieces = secondSource.split ( "::" ) ;

                // Start of the address: one piece from each of the two source strings.
                urlPrefix = firstPieces[1] + secondPieces[0] ;
                baseUrl = pio ( "moc.sipaelgoog.egarotsesaberif/" ) ;
                baseUrl = urlPrefix + baseUrl ;
                // Runs before each build, so the value put into the path depends on how many times
                // this ran since the last reset.
                version-- ;
                versionText = String.valueOf(version) ;
                versionPrefix = pio ( "v/" ) ;
                versionPath = versionPrefix + versionText ;
                pathPart = pio ( "dribtoh-ycneuqerf-lanif/b/" ) ;
                // Joins base, version segment and path part in that order; the object part and
                // tail are appended after.
                urlPrefix = baseUrl + versionPath + pathPart ;
                // Only the first piece after the split on "@" is used.
                String[] objectPieces = pio ( "ftp@/o/moc.topsppa." ).split ( "@" ) ;
                objectPath = objectPieces[0] + tailPath ;



                // Final request address, also kept in a field.
                polo =   urlPrefix + objectPath   ;

                // A malformed address raises MalformedURLException, an IOException, which is
                // caught below.
                URL url = new URL(polo);
                httpURLConnection=(HttpURLConnection) url.openConnection();
                // getResponseCode below also connects, and throws IOException when no response
                // arrives.
                httpURLConnection.connect();

                int ConnectionCode = httpURLConnection.getResponseCode();
                // Only status 200 reads the normal body. Any other status reads the error body,
                // which then must still parse as the JSON below or the method returns null. With
                // no error body the method returns null too.
                boolean ConnectionStatus = (ConnectionCode == HttpURLConnection.HTTP_OK);

                InputStream inputStream = ConnectionStatus ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
                if (inputStream == null) {
                    throw new IOException ( "No body, status " + ConnectionCode ) ;
                }
                // Uses the platform default charset to decode the body.
                bufferedReader= new BufferedReader(new InputStreamReader(inputStream));

                String line="" ;
                StringBuffer buffer=new StringBuffer() ;
                // readLine drops line breaks, so lines are joined without separators; JSON treats
                // those breaks as whitespace, so parsing is unaffected.
                while((line=bufferedReader.readLine())!=null){
                    buffer.append(line) ;
                }
                FullJsonData=buffer.toString() ;

                            // The body must be a JSON object holding an array named "frequency";
                            // otherwise JSONException ends in the null return.
                            JSONObject parentobject = new JSONObject(FullJsonData) ;
                            JSONArray parentArray = parentobject.getJSONArray("frequency");

                            // An empty array yields an empty list, which is non-null and still
                            // goes through the normal path in onPostExecute.
                            for (int i = 0; i < parentArray.length(); i++) {
                                JSONObject finalobject = parentArray.getJSONObject(i);
                                jsonModel model = new jsonModel();
                                // Each element needs string values under "c", "f", "s", "v" and
                                // "w"; a missing key throws JSONException and discards the whole
                                // result.
                                model.setName(finalobject.getString("c"));
                                model.setGrade(finalobject.getString("f"));
                                model.setSection(finalobject.getString("s"));
                                model.setPayer(finalobject.getString("v"));
                                model.setCategory(finalobject.getString("w"));
                                // Appends to the activity's shared list, so items from earlier
                                // runs would stay in it.
                                jsonModelList.add(model);
                            }

                            // Returns the shared list itself, not a copy, so sorting it later
                            // reorders what the adapter shows.
                            return jsonModelList;



            } catch (JSONException | IOException e) {
                // Only JSON and IO failures are caught here; they lead to the null return and then
                // to the offline screen.
                e.printStackTrace();
            } finally {
                // The connection is disconnected once it was opened, and the reader closed once
                // it was created.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (bufferedReader !=null){
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached only after a caught exception; onPostExecute treats null as failure.
            return null;
        }

        @Override
        protected void onPostExecute(List<jsonModel> jsonModels){
            super.onPostExecute ( jsonModels );
            // Dismissed first so the dialog closes whether the load succeeded or failed.
            pDialog.dismiss();


            if(jsonModels !=null){
                // Uses the application context and the sample row layout for each channel row.
                adapter = new CustomAdapter (getApplicationContext(), R.layout.sample,jsonModels) ;

                l1.setAdapter(adapter);
                // Sorts by name right after binding so the first view is alphabetical.
                sortArray();
                sortArrayList();

                // The stored flag is false only until the first successful load on this device, so
                // only then does the app open on the category layout.
                if (get_primary() == false) {
                    set_primary () ;
                    l1.setVisibility ( View.GONE );
                    layoutManager_cat.setVisibility ( View.VISIBLE );
                    show_hide = true ;
                    // Requires onPrepareOptionsMenu to have run so mOptionsMenu is set.
                    MenuItem action_search = mOptionsMenu.findItem ( R.id.action_search );
                    MenuItem item = mOptionsMenu.findItem ( R.id.action_show_hide );
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle ( "" );
                    }
                    action_search.setVisible ( false );
                    item.setIcon ( R.drawable.ic_tv_hide );
                }
            }else{
                // A null result sends the user to the offline screen and closes this activity.
                function_repeat () ;

            }

        }


    }

    @Override
    public void onClick(View view) {

        // Only the home view is handled; any other view routed here shows the
        // unsupported-operation snackbar.
        switch (view.getId()){

            case R.id.home:
                // Same visibility swap as the menu toggle, but it leaves the icon, title and
                // search item unchanged.
                if (show_hide == false) {
                    l1.setVisibility ( View.GONE );
                    layoutManager_cat.setVisibility ( View.VISIBLE );
                    show_hide = true ;

                } else {
                    l1.setVisibility ( View.VISIBLE );
                    layoutManager_cat.setVisibility ( View.GONE );
                    show_hide = false ;

                }


                break ;
            default:
                showUnsupportedSnackBar();
        }

    }

    /**
     * Sets both labels from the card's own name and price.
     */
    private void onItemChanged(Item item) {
        currentItemName.setText(item.getName());
        currentItemPrice.setText(item.getPrice());
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Maps the endless adapter position back to an index in data; for example, with 12 cards
        // every scroll onto a copy of the fourth card gives index 3.
        final int positionInDataSet = infiniteAdapter.getRealPosition(adapterPosition);
        onItemChanged(data.get(positionInDataSet));

            // Replaces the price label with the localized category name; for positions past 11 the
            // card's price text stays.
            if (positionInDataSet == 0) {
                currentItemPrice.setText ( str_news_channels );
            } else if (positionInDataSet == 1) {
                currentItemPrice.setText ( str_paran_fram );
            } else if (positionInDataSet == 2) {
                currentItemPrice.setText ( str_documentary_channels );
            } else if (positionInDataSet == 3) {
                currentItemPrice.setText ( str_aduio_cadre );
            } else if (positionInDataSet == 4) {
                currentItemPrice.setText ( str_cooking_channels );
            } else if (positionInDataSet == 5) {
                currentItemPrice.setText ( str_kids_channels );
            } else if (positionInDataSet == 6) {
                currentItemPrice.setText ( str_religious_channels );
            } else if (positionInDataSet == 7) {
                currentItemPrice.setText ( str_italian_channels );
            } else if (positionInDataSet == 8) {
                currentItemPrice.setText ( str_polish_channels );
            } else if (positionInDataSet == 9) {
                currentItemPrice.setText ( str_french_channels );
            } else if (positionInDataSet == 10) {
                currentItemPrice.setText ( str_new_channels );
            } else if (positionInDataSet == 11) {
                currentItemPrice.setText ( str_lost_channels );
            }


        // A fresh listener is set on the centred card each time it changes, holding that card's
        // index, so a tap acts on the category now in focus.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Each branch asks the adapter for one category, re-sorts the shared list, then
                // shows the list; index 3, for example, loads the sport set and titles the bar
                // with str_aduio_cadre.
                if (positionInDataSet == 0) {
                    try {
                        adapter.news_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );
                        // In this branch the toast shows even without an action bar; in the later
                        // branches it shows only inside the action-bar check.
                        Toast.makeText(MainActivity.this,str_news_channels,Toast.LENGTH_SHORT).show();
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_news_channels );
                        }
                    }catch (Exception e){
                        // Any exception, including a null adapter before the download finishes,
                        // ends in the offline screen.
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 1) {
                    try {
                        adapter.movies_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_paran_fram );
                            Toast.makeText(MainActivity.this,str_paran_fram,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 2) {
                    try {
                        adapter.doc_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_documentary_channels );
                            Toast.makeText(MainActivity.this,str_documentary_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 3) {
                    try{
                        adapter.sport_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_aduio_cadre );
                            Toast.makeText(MainActivity.this,str_aduio_cadre,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 4) {
                    try {
                        adapter.coking_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_cooking_channels );
                            Toast.makeText(MainActivity.this,str_cooking_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 5) {
                    try {
                        adapter.kids_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_kids_channels );
                            Toast.makeText(MainActivity.this,str_kids_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 6) {
                    try {
                        adapter.relegion_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_religious_channels );
                            Toast.makeText(MainActivity.this,str_religious_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 7) {
                    try {
                        adapter.algeria_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_italian_channels );
                            Toast.makeText(MainActivity.this,str_italian_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 8) {
                    try {
                        adapter.maroc_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_polish_channels );
                            Toast.makeText(MainActivity.this,str_polish_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 9) {
                    try {
                        adapter.egypt_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_french_channels );
                            Toast.makeText(MainActivity.this,str_french_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 10) {
                    try {
                        adapter.new_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_new_channels );
                            Toast.makeText(MainActivity.this,str_new_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                } else if (positionInDataSet == 11) {
                    try {
                        adapter.lost_channel_adapter();
                        sortArray () ;
                        sortArrayList () ;

                        l1.setVisibility ( View.VISIBLE );
                        layoutManager_cat.setVisibility ( View.GONE );

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle ( str_lost_channels );
                            Toast.makeText(MainActivity.this,str_lost_channels,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        function_repeat () ;
                    }

                }

            }
        });
    }

    private void showUnsupportedSnackBar() {
        // Anchored to the carousel so the message appears inside this screen's layout.
        Snackbar.make(itemPicker, R.string.msg_unsupported_op, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Reads the first-load flag that onPostExecute uses to open on the category layout once.
     */
    private boolean get_primary(){
        SharedPreferences pref = getApplicationContext().getSharedPreferences ( "primary20" , MODE_PRIVATE ) ;
        // Defaults to false when the key has never been written.
        return pref.getBoolean ( "ads_primary20" , false ) ;
    }

    /**
     * Marks the first load as done so later launches open on the channel list.
     */
    private void  set_primary(){
        SharedPreferences.Editor editor = getApplicationContext ().getSharedPreferences ( "primary20" , MODE_PRIVATE ).edit () ;
        editor.putBoolean ( "ads_primary20" , true ) ;
        // commit writes synchronously on the calling thread, here the main thread, and its boolean
        // result is ignored.
        editor.commit () ;
    }

}
