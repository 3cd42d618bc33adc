/*
 * Payment step: copies all order, owner and vehicle extras from the incoming Intent into fields,
 * then on submit reads the chosen payment method into nBayar and starts Summary with every extra
 * plus nBayar. The listener relies on onCreate having filled the fields before any click, and both
 * onRadioButtonClicked and the listener write nBayar.
 */
package net.quavaza.stnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class Pembayaran extends Activity {


    Button btnSub1;

    int nPilihan,nRoda,nPerpanjangan;
    int nSTNK=0,nKTP=0,nBPKB=0;
    /**
     * 1 for rbCash, 2 for rbDebet, 3 for rbKartu; stays 0 until a method is picked.
     */
    int nBayar;
    String cAsal,cTujuan;

    String cNama,cAlamat,cHP,cKTP,cEmail;
    String cPlat,cRangka,cMesin,cMerk,nThn;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembayaran);
        // Absent extras give 0 for ints and null for strings, and those defaults are passed
        // straight on.
        Intent I = getIntent();
        nPilihan = I.getIntExtra("nPilihan", 0);
        nRoda = I.getIntExtra("nRoda", 0);
        nPerpanjangan = I.getIntExtra("nPerpanjangan",0);
        cAsal = I.getStringExtra("cAsal");
        cTujuan = I.getStringExtra("cTujuan");

        nBPKB = I.getIntExtra("nBPKB", 0);
        nSTNK = I.getIntExtra("nSTNK", 0);
        nKTP  = I.getIntExtra("nKTP", 0);
        cNama = I.getStringExtra("cNama");
        cAlamat = I.getStringExtra("cAlamat");
        cHP = I.getStringExtra("cHP");
        cKTP = I.getStringExtra("cKTP");
        cEmail = I.getStringExtra("cEmail");
        cPlat = I.getStringExtra("cPlat");
        cRangka = I.getStringExtra("cRangka");
        cMesin = I.getStringExtra("cMesin");
        cMerk = I.getStringExtra("cMerk");
        // The year arrives as text, the same way DataKendaraan sends it.
        nThn = I.getStringExtra("nThn");

        btnSub1 = (Button) findViewById(R.id.btnSubmit3);
        btnSub1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tested in order, with each checked button overwriting nBayar; with none checked
                // nBayar keeps its earlier value, e.g. 0 on a fresh screen.
                RadioButton p1 = (RadioButton) findViewById(R.id.rbCash);
                if (p1.isChecked()) nBayar = 1;
                RadioButton p2 = (RadioButton) findViewById(R.id.rbDebet);
                if (p2.isChecked()) nBayar = 2;
                RadioButton p3 = (RadioButton) findViewById(R.id.rbKartu);
                if (p3.isChecked()) nBayar = 3;

                // nBayar is the only value this screen adds; every other key is forwarded under
                // the name it arrived with.
                Intent in = new Intent(getApplicationContext(), Summary.class);

                in.putExtra("nPilihan",nPilihan);
                in.putExtra("nRoda",nRoda);
                in.putExtra("nPerpanjangan",nPerpanjangan);
                in.putExtra("cAsal",cAsal);
                in.putExtra("cTujuan",cTujuan);
                in.putExtra("cNama",cNama);
                in.putExtra("cAlamat",cAlamat);
                in.putExtra("cHP",cHP);
                in.putExtra("cKTP",cKTP);
                in.putExtra("cEmail",cEmail);
                in.putExtra("nBPKB",nBPKB);
                in.putExtra("nSTNK",nSTNK);
                in.putExtra("nKTP", nKTP);
                in.putExtra("cPlat",cPlat);
                in.putExtra("cRangka",cRangka);
                in.putExtra("cMesin",cMesin);
                in.putExtra("cMerk",cMerk);
                in.putExtra("nThn",nThn);

                in.putExtra("nBayar",nBayar);

                startActivity(in);
            }
        });
    }

    /**
     * Casts to RadioButton, so only radio buttons should reach it; any other id, or a click that
     * leaves the button unchecked, changes nothing.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

            // Check which radio button was clicked
            switch (view.getId()) {
                case R.id.rbCash:
                    if (checked) nBayar = 1;
                    break;
                case R.id.rbDebet:
                    if (checked) nBayar = 2;
                    break;
                case R.id.rbKartu:
                    if (checked) nBayar = 3;
                    break;
            }

    }

}
