/*
 * Owner-details step: reads the service choice nPilihan and the carried values from the incoming
 * Intent, hides the document inputs that do not apply, and on submit gathers five text fields plus
 * document flags and starts DataKendaraan with all of it. nPilihan 4 hides the STNK checkbox and
 * forces nSTNK to 0; nPilihan 5 hides the BPKB radio group and forces nBPKB to 0.
 * onRadioButtonClicked and the submit listener both write nBPKB, and the value present when the
 * listener builds the Intent is the one forwarded.
 */
package net.quavaza.stnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

    public class IsiData extends Activity {

    Button btnSub1;

    EditText eNama,eAlamat,eHP,eKTP,eEmail;
    String cNama,cAlamat,cHP,cKTP,cEmail;
    int nPilihan,nRoda,nPerpanjangan;
    String cAsal,cTujuan;

    /**
     * 0 means the document is absent; nSTNK and nKTP become 1 when ticked, and nBPKB becomes 1 to
     * 3 from the radio buttons.
     */
    int nSTNK=0,nKTP=0,nBPKB=0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi_data);

        Intent I = getIntent();
        nPilihan = I.getIntExtra("nPilihan", 0);
        nRoda = I.getIntExtra("nRoda", 0);
        nPerpanjangan = I.getIntExtra("nPerpanjangan",0);
        cAsal = I.getStringExtra("cAsal");
        cTujuan = I.getStringExtra("cTujuan");

        // Hiding happens here so the form is already trimmed when first shown.
        if (nPilihan==5) { // Menu BPKB Hilang
            RadioGroup r1 = (RadioGroup) findViewById(R.id.rgBPKB);
            r1.setVisibility(View.GONE);
            nBPKB=0;
        }
        if (nPilihan==4) { // Menu STNK Hilang
            CheckBox c1 = (CheckBox) findViewById(R.id.cekSTNK);
            c1.setVisibility(View.GONE);
            nSTNK=0;
        }

        btnSub1 = (Button) findViewById(R.id.btnSubmit);
        btnSub1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean lCek;

                eNama = (EditText) findViewById(R.id.eNama);
                cNama = eNama.getText().toString();

                eAlamat = (EditText) findViewById(R.id.eAlamat);
                cAlamat = eAlamat.getText().toString();

                eHP = (EditText) findViewById(R.id.eHP);
                cHP = eHP.getText().toString();

                eKTP = (EditText) findViewById(R.id.eKTP);
                cKTP = eKTP.getText().toString();

                eEmail = (EditText) findViewById(R.id.eEmail);
                cEmail = eEmail.getText().toString();

                // For option 4 the STNK box is ignored even if it was ticked, so nSTNK is always
                // sent as 0.
                if(nPilihan==4) { // Menu STNK Hilang
                    CheckBox c1 = (CheckBox) findViewById(R.id.cekSTNK);
                    c1.setVisibility(View.GONE);
                    nSTNK=0;
                } else {
                    // Every other option takes the checkbox state, e.g. ticked gives nSTNK 1 and
                    // unticked gives 0.
                    lCek = ((CheckBox) findViewById(R.id.cekSTNK)).isChecked();
                    if (lCek)
                        nSTNK = 1; // Ada STNK
                    else
                        nSTNK = 0;
                }
                // The KTP checkbox is read for every option, since no branch hides it.
                lCek = ((CheckBox) findViewById(R.id.cekKTP)).isChecked();
                if (lCek)
                    nKTP = 1; // Ada KTP
                else
                    nKTP = 0;

                if (nPilihan==5) { // Menu BPKB Hilang
                    RadioGroup r1 = (RadioGroup) findViewById(R.id.rgBPKB);
                    r1.setVisibility(View.GONE);
                    nBPKB=0;
                } else {
                    RadioButton p1 = (RadioButton) findViewById(R.id.rbBPKB1);
                    if (p1.isChecked()) nBPKB = 1;
                    RadioButton p2 = (RadioButton) findViewById(R.id.rbBPKB2);
                    if (p2.isChecked()) nBPKB = 2;
                    RadioButton p3 = (RadioButton) findViewById(R.id.rbBPKB3);
                    if (p3.isChecked()) nBPKB = 3;
                }


                // The carried extras go on unchanged alongside the new owner fields and flags.
                Intent in = new Intent(getApplicationContext(), DataKendaraan.class);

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
                startActivity(in);
            }
        });

    }

    /**
     * Casts the clicked view to RadioButton, so only radio buttons may reach it; ids other than
     * the three BPKB buttons, or a click that leaves the button unchecked, leave nBPKB unchanged.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.rbBPKB1:
                if(checked)
                    nBPKB=1;
                break;
            case R.id.rbBPKB2:
                if(checked)
                    nBPKB=2;
                break;
            case R.id.rbBPKB3:
                if(checked)
                    nBPKB=3;
                break;
        }
    }


    }
