/*
 * Shows a read-only summary of a vehicle-document request that earlier screens passed in as Intent
 * extras, then submits it. onCreate copies every extra into fields, maps the numeric codes to
 * string resources in the layout's TextViews, and shows the extra t88/tPanjang row only for
 * choices 1 and 3. Pressing btSimpan packs the same fields into a JSONObject. It posts the object
 * on a background thread and at once starts kirim, without waiting for the post to finish.
 */
package net.quavaza.stnk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Summary extends Activity {

    Button btnSub1;
    String cAsal, cTujuan, cNama, cAlamat, cHP, cKTP, cEmail,
            cPlat, cRangka, cMesin, cMerk, nThn;
    /**
     * nSTNK and nKTP are only ever compared with 1, while nBPKB uses the codes 1 to 3.
     */
    int nSTNK = 0, nKTP = 0, nBPKB = 0;
    /**
     * These are codes set on earlier screens: nPilihan 1 to 5 picks the service label, nRoda 2 or
     * any other value, nPerpanjangan 1 or any other value, nBayar 1 to 3.
     */
    int nPilihan, nRoda, nPerpanjangan, nBayar;
    private ProgressDialog progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        // Lifts StrictMode's checks on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);


        // A missing int extra reads as 0 and a missing string extra as null, and 0 matches no
        // switch case below.
        Intent I = getIntent();
        nPilihan = I.getIntExtra("nPilihan", 0);
        nRoda = I.getIntExtra("nRoda", 0);
        nPerpanjangan = I.getIntExtra("nPerpanjangan", 0);
        cAsal = "";
        cTujuan = "";
        cAsal = I.getStringExtra("cAsal");
        cTujuan = I.getStringExtra("cTujuan");
        nBPKB = I.getIntExtra("nBPKB", 0);
        nSTNK = I.getIntExtra("nSTNK", 0);
        nKTP = I.getIntExtra("nKTP", 0);
        cNama = I.getStringExtra("cNama");
        cAlamat = I.getStringExtra("cAlamat");
        cHP = I.getStringExtra("cHP");
        cKTP = I.getStringExtra("cKTP");
        cEmail = I.getStringExtra("cEmail");
        cPlat = I.getStringExtra("cPlat");
        cRangka = I.getStringExtra("cRangka");
        cMesin = I.getStringExtra("cMesin");
        cMerk = I.getStringExtra("cMerk");
        nThn = I.getStringExtra("nThn");
        nBayar = I.getIntExtra("nBayar", 0);


        TextView eJenis = (TextView) findViewById(R.id.tRoda);
        // Only exactly 2 selects rd2; for example nRoda 4, or 0 from a missing extra, both show
        // rd4.
        if (nRoda == 2) {
            eJenis.setText(getString(R.string.rd2));
        } else {
            eJenis.setText(getString(R.string.rd4));
        }

        TextView eLayanan = (TextView) findViewById(R.id.tLayanan);
        // There is no default, so a value outside 1 to 5 leaves tLayanan with whatever text the
        // layout gives it.
        switch (nPilihan) {
            case 1:
                eLayanan.setText(getString(R.string.tPanjang));
                break;
            case 2:
                eLayanan.setText(getString(R.string.tBalik));
                break;
            case 3:
                eLayanan.setText(getString(R.string.tMutasi));
                break;
            case 4:
                eLayanan.setText(getString(R.string.tHilang));
                break;
            case 5:
                eLayanan.setText(getString(R.string.tbpkb));
                break;

        }
        // t88 and tPanjang are made visible only for choices 1 and 3; for any other choice they
        // keep the layout's visibility.
        if (nPilihan==1) {
            TextView tPj1 = (TextView) findViewById(R.id.t88);
            tPj1.setVisibility(View.VISIBLE);
            TextView tPj = (TextView) findViewById(R.id.tPanjang);
            tPj.setVisibility(View.VISIBLE);
            String tPjg2;
            // perpanjangan sends 1 or 5, or 0 when neither radio button was checked; only 1
            // selects c1thn, so 5 and 0 both show c5thn.
            if (nPerpanjangan==1) {
                tPjg2 = this.getResources().getString(R.string.c1thn);
                tPj.setText(tPjg2);
            } else {
                tPjg2 = this.getResources().getString(R.string.c5thn);
                tPj.setText(tPjg2);
            }

        }
        // For this choice both cAsal and cTujuan must be present, because trim is called on them;
        // for example " A" and "B " display as "A ke B".
        if (nPilihan==3) {
            TextView tPj1 = (TextView) findViewById(R.id.t88);
            tPj1.setVisibility(View.VISIBLE);
            TextView tPj = (TextView) findViewById(R.id.tPanjang);
            tPj.setVisibility(View.VISIBLE);
            String tPjg2;
            tPjg2 = cAsal.trim()+" ke "+cTujuan.trim();
            tPj.setText(tPjg2);

        }
        TextView eNama = (TextView) findViewById(R.id.tNama);
        eNama.setText(cNama);

        TextView eAlamat = (TextView) findViewById(R.id.tAlamat);
        eAlamat.setText(cAlamat);

        TextView eHP = (TextView) findViewById(R.id.tHP);
        eHP.setText(cHP);

        TextView eEmail = (TextView) findViewById(R.id.tEmail);
        eEmail.setText(cEmail);

        TextView eSTNK = (TextView) findViewById(R.id.tSTNK);
        // Only the exact value 1 shows ada; any other value, including 0 from a missing extra,
        // shows tidak.
        if (nSTNK == 1) {
            eSTNK.setText(getString(R.string.ada));
        } else {
            eSTNK.setText(getString(R.string.tidak));
        }

        TextView eKTP = (TextView) findViewById(R.id.tKTP);
        if (nKTP == 1) {
            eKTP.setText(getString(R.string.ada));
        } else {
            eKTP.setText(getString(R.string.tidak));
        }

        TextView eBPKB = (TextView) findViewById(R.id.tBPKB);
        // Unlike nSTNK and nKTP, 0 or any value above 3 falls to default and leaves the label's
        // text unchanged.
        switch (nBPKB) {
            case 1:
                eBPKB.setText(getString(R.string.ada));
                break;
            case 2:
                eBPKB.setText(getString(R.string.tidak));
                break;
            case 3:
                eBPKB.setText(getString(R.string.leasing));
                break;
            default:
                break;
        }

        TextView ePlat = (TextView) findViewById(R.id.tPlat);
        ePlat.setText(cPlat);

        TextView eRangka = (TextView) findViewById(R.id.tRangka);
        eRangka.setText(cRangka);

        TextView eMesin = (TextView) findViewById(R.id.tMesin);
        eMesin.setText(cMesin);

        TextView eMerk = (TextView) findViewById(R.id.tMerk);
        eMerk.setText(cMerk);

        TextView eThn = (TextView) findViewById(R.id.tThn);
        eThn.setText(nThn);

        TextView eBayar = (TextView) findViewById(R.id.tBayar);
        // As with nBPKB, a payment code outside 1 to 3 leaves tBayar untouched.
        switch (nBayar) {
            case 1:
                eBayar.setText(getString(R.string.tCash));
                break;
            case 2:
                eBayar.setText(getString(R.string.tDebet));
                break;
            case 3:
                eBayar.setText(getString(R.string.tCC));
                break;
            default:
                break;
        }
        btnSub1 = (Button) findViewById(R.id.btSimpan);
        btnSub1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The object is built from the fields as they stood when onCreate ran. A
                    // JSONException is only printed, so a partly filled object still goes on to be
                    // posted.
                    JSONObject JSo = new JSONObject();
                    try {
                        JSo.put("nPilihan", nPilihan);
                        JSo.put("nRoda", nRoda);
                        JSo.put("nPerpanjangan", nPerpanjangan);
                        JSo.put("cAsal", cAsal);
                        JSo.put("cTujuan", cTujuan);
                        JSo.put("cNama", cNama);
                        JSo.put("cAlamat", cAlamat);
                        JSo.put("cHP", cHP);
                        JSo.put("cEmail", cEmail);
                        JSo.put("cKTP", cKTP);
                        JSo.put("nBPKB", nBPKB);
                        JSo.put("nSTNK", nSTNK);
                        JSo.put("nKTP", nKTP);
                        JSo.put("cPlat", cPlat);
                        JSo.put("cRangka", cRangka);
                        JSo.put("cMesin", cMesin);
                        JSo.put("cMerk", cMerk);
                        JSo.put("nThn", nThn);
                        JSo.put("nBayar", nBayar);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                String url = "https://app.example/coba.php";
                // The post runs on a new thread so the UI thread is not blocked by network I/O.
                // Nothing here waits for its outcome or checks it, so kirim opens even if the
                // request fails. The lambda can capture url and JSo because neither is reassigned.
                new Thread(() -> UniversalNetworkConnection.postJSONObject(url, JSo)).start();


                // kirim's shown code reads none of these extras; they are attached to the Intent
                // only.
                Intent in = new Intent(getApplicationContext(),
                        kirim.class);
                in.putExtra("nPilihan", nPilihan);
                in.putExtra("nRoda", nRoda);
                in.putExtra("nPerpanjangan", nPerpanjangan);
                in.putExtra("cNama", cNama);
                in.putExtra("cAlamat", cAlamat);
                in.putExtra("cHP", cHP);
                in.putExtra("cEmail", cEmail);
                in.putExtra("nBPKB", nBPKB);
                in.putExtra("nSTNK", nSTNK);
                in.putExtra("nKTP", nKTP);
                in.putExtra("cPlat", cPlat);
                in.putExtra("cRangka", cRangka);
                in.putExtra("cMesin", cMesin);
                in.putExtra("cMerk", cMerk);
                in.putExtra("nThn", nThn);
                in.putExtra("nBayar", nBayar);
                startActivity(in);

            }
        });

    }
}
