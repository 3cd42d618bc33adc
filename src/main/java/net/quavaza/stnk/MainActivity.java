/*
 * Entry screen: the user picks a wheel count and a service, and the button click turns the checked
 * radio buttons into nRoda and nPilihan and opens the next screen for that service. Options 1 and
 * 3 go to their own screens and every other value goes to IsiData, with only these two values
 * passed on. Launched with the boolean extra "Exit me" set to true, it finishes at once without
 * wiring the button.
 */
package net.quavaza.stnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class MainActivity extends Activity {

    /**
     * nRoda is 2 or 4 and nPilihan 1 to 5 once a button is checked; both stay 0 until then.
     */
    int nRoda,nPilihan; // Untuk Menyimpan Data
    Button btnPjg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Untuk menutup activity
        if (getIntent().getBooleanExtra("Exit me", false)) {
            finish();
        } else {
            btnPjg = (Button) findViewById(R.id.btnPjg);
            btnPjg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both values are re-read from the radio buttons on each click, so the fields
                    // match the screen even if onRadioButtonClicked was never called.
                    RadioButton r2 = (RadioButton) findViewById(R.id.roda2);
                    if (r2.isChecked())
                        nRoda = 2; // Roda 2
                    RadioButton r4 = (RadioButton) findViewById(R.id.roda4);
                    if (r4.isChecked())
                        nRoda = 4; // Roda 4

                    RadioButton p1 = (RadioButton) findViewById(R.id.rPjg);
                    if (p1.isChecked()) nPilihan = 1; // Perpanjangan STNK
                    RadioButton p2 = (RadioButton) findViewById(R.id.rBalik);
                    if (p2.isChecked()) nPilihan = 2; // Balik Nama
                    RadioButton p3 = (RadioButton) findViewById(R.id.rMutasi);
                    if (p3.isChecked()) nPilihan = 3; // Mutasi
                    RadioButton p4 = (RadioButton) findViewById(R.id.rSHilang);
                    if (p4.isChecked()) nPilihan = 4; // STNK Hilang
                    RadioButton p5 = (RadioButton) findViewById(R.id.rBHilang);
                    if (p5.isChecked()) nPilihan = 5; // BPKB Hilang
                    Intent in;
                    // Options 2, 4 and 5 share IsiData, which reads nPilihan to adapt its form;
                    // with no service checked nPilihan is 0 and also falls to IsiData.
                    switch (nPilihan) {
                        case 1:
                            in = new Intent(getApplicationContext(), perpanjangan.class);
                            break;
                        case 3: // Mutasi
                            in = new Intent(getApplicationContext(), mutasi.class);
                            break;
                        default:
                            in = new Intent(getApplicationContext(), IsiData.class);
                            break;
                    }

                    // Only these two keys are sent, so later screens see 0 or null for every other
                    // extra.
                    in.putExtra("nPilihan", nPilihan);
                    in.putExtra("nRoda", nRoda);
                    startActivity(in);
                }
            });
        }
    }


    /**
     * Updates the same fields as the click listener as each radio button is tapped; unknown ids
     * and unchecked views leave them as they are.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.roda2:
                if (checked)
                    nRoda = 2; // Roda 2
                break;
            case R.id.roda4:
                if (checked)
                    nRoda = 4; // Roda 4
                break;
            case R.id.rPjg:
                if (checked)
                    nPilihan = 1; // Perpanjangan STNK
                break;
            case R.id.rBalik:
                if (checked)
                    nPilihan = 2; // Balik Nama
                break;
            case R.id.rMutasi:
                if (checked)
                    nPilihan = 3; // Mutasi
                break;
            case R.id.rSHilang:
                if (checked)
                    nPilihan = 4; // STNK Hilang
                break;
            case R.id.rBHilang:
                if (checked)
                    nPilihan = 5; // BPKB Hilang
                break;
        }
    }

}
