/*
 * Shows a full-screen no-connection notice in one of twelve languages, chosen by a one-letter code
 * stored in shared preferences, with one button that goes back to MainActivity. onCreate picks the
 * code's texts into the three fields, then copies them into the views, hides the action bar and
 * wires the button. The texts must be chosen before the views are filled, because the views only
 * read the fields at that moment.
 */
package com.telvilor.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class NoInternetActivity  extends AppCompatActivity {

    /**
     * These empty defaults stay when the stored code matches no letter, so the title, message and
     * button all show blank.
     */
    String title="";
    String message="";
    String buttonText="";
    TextView titleView;
    TextView messageView;
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        // The "" default makes a missing "isIntroOpnend" entry fall through every branch below and
        // keep the empty defaults.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
        String my_lang = prefs.getString("isIntroOpnend", "");
        // The non-null default keeps equals from being called on null when the key is absent. For
        // example, a stored "c" selects the French title and message and the "d'accord" button.
        if(my_lang.equals("a")){
            title="No\nConnection";
            message="Please check your internet\nconnection and try again";
            buttonText="RETRY";
        }
        else if(my_lang.equals("b")){
            title="غير متصل\nبالأنترنت";
            message="تحقق من إتصالك بالأنترنت .ثم أعد المحاولة";
            buttonText="موافق";
        }
        else if(my_lang.equals("c")){
            title="Non connecté\nà Internet";
            message="Veuillez vérifier votre connexion Internet et réessayer";
            buttonText="d'accord";
        }

        else if(my_lang.equals("d")){
            title="Non connesso\na Internet";
            message="Per favore controlla la tua connessione Internet e prova di nuovo";
            buttonText="d'accordo";
        }

        else if(my_lang.equals("e")){
            title="No conectado\na internet";
            message="por favor revise su conexión a internet e intente nuevamente";
            buttonText="acepto";
        }
        else if(my_lang.equals("f")){
            title="Nicht mit dem\nInternet verbunden";
            message="Bitte überprüfen  Sie Ihre Internetverbindung und versuchen Sie es erneut";
            buttonText="akzeptieren";
        }
        else if(my_lang.equals("g")){
            title="İnternete bağlı\ndeğil";
            message="Lütfen internet bağlantınızı kontrol edin ve tekrar deneyin";
            buttonText="kabul etmek";
        }
        else if(my_lang.equals("h")){
            title="インターネットに接続されていません";
            message="インターネット接続を確認して、もう一度お試しください";
            buttonText="受け入れる";
        }
        else if(my_lang.equals("i")){
            title="Geen verbinding\nmet internet";
            message="controleer de internetverbinding en probeer het opnieuw";
            buttonText="Accepteren";
        }
        else if(my_lang.equals("j")){
            title="Не подключен\nк интернету";
            message="пожалуйста, проверьте интернет-соединение и попробуйте снова";
            buttonText="принимать";
        }
        else if(my_lang.equals("k")){
            title="इंटरनेट से जुड़ा नहीं है";
            message="अपने इंटरनेट कनेक्शन की जाँच करें और पुनः: प्रयास करें";
            buttonText="अच्छी तरह से";
        }
        else if(my_lang.equals("l")){
            title="未连接到互联网";
            message="请检查您的互联网连接，然后重试";
            buttonText="接受";
        }

        // These ids are looked up in the layout that setContentView loaded above; looking them up
        // before that call would return null.
        titleView=findViewById(R.id.textView_nointernet);
        messageView=findViewById(R.id.text_nointernet);
        button=findViewById(R.id.button3_nointernet);
        titleView.setText(title);
        messageView.setText(message);
        button.setText(buttonText);

        // The null check covers themes that have no action bar; otherwise the bar is hidden so the
        // notice fills the screen.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.hide();
        }

        // The button does not test the connection itself; it only starts MainActivity again.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NoInternetActivity.this,
                        MainActivity.class);
                startActivity(intent);

                // finish removes this screen from the back stack, so pressing back in MainActivity
                // does not return to the notice.
                finish();
            }
        });

    }
}
