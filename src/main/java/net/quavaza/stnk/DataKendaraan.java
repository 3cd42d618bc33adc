/*
 * Second data-entry step: copies the service choice and owner details from the launching Intent
 * into fields, then on submit reads five vehicle fields from the form and starts Pembayaran with
 * everything plus the new fields. The fields are filled in onCreate so the click listener, which
 * runs only afterwards, can forward them later.
 */
package net.quavaza.stnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class DataKendaraan extends Activity {

    Button btnSub2;

    int nPilihan,nRoda,nPerpanjangan;
    /**
     * These flags stay 0 unless the incoming Intent carries a value.
     */
    int nSTNK=0,nKTP=0,nBPKB=0;
    String cAsal,cTujuan;
    String cNama,cAlamat,cHP,cKTP,cEmail;
    String cPlat,cRangka,cMesin,cMerk,nThn;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_kendaraan);

        // A missing int extra falls back to 0 and a missing string extra comes back null, so any
        // absent key is forwarded as 0 or null.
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

        btnSub2 = (Button) findViewById(R.id.btnSubmit2);
        btnSub2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time rather than in onCreate, so whatever the user typed
                // last is sent; empty fields go on as empty strings, and the year stays text under
                // key nThn rather than becoming a number.
                EditText ePlat,eRangka,eMesin,eMerk,eTahun;
                ePlat = (EditText) findViewById(R.id.ePlat);
                cPlat = ePlat.getText().toString();

                eRangka = (EditText) findViewById(R.id.eNoRangka);
                cRangka = eRangka.getText().toString();

                eMesin = (EditText) findViewById(R.id.eNoMesin);
                cMesin = eMesin.getText().toString();

                eMerk = (EditText) findViewById(R.id.eMerk);
                cMerk = eMerk.getText().toString();

                eTahun = (EditText) findViewById(R.id.eThn);
                nThn = eTahun.getText().toString();

                // The receiving screen has to read these same key names back with getIntExtra and
                // getStringExtra.
                Intent in = new Intent(getApplicationContext(), Pembayaran.class);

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
                in.putExtra("nKTP",nKTP);
                in.putExtra("cPlat",cPlat);
                in.putExtra("cRangka",cRangka);
                in.putExtra("cMesin",cMesin);
                in.putExtra("cMerk",cMerk);
                in.putExtra("nThn",nThn);
                startActivity(in);
            }
        });
    }
}
