/*
 * Lets the user pick the extension length for choice 1. On button press, the checked radio button
 * sets nPerpanjangan to 1 or 5, and that value goes to IsiData with nPilihan and nRoda. Summary
 * shows c1thn only when the value is 1.
 */
package net.quavaza.stnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class perpanjangan extends Activity {
    Button btnSub;
    int nPilihan, nRoda, nPerpanjangan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perpanjangan);

        Intent I = getIntent();
        nPilihan = I.getIntExtra("nPilihan", 0);
        nRoda = I.getIntExtra("nRoda", 0);

        btnSub = (Button) findViewById(R.id.btnPjg2);
        btnSub.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // If neither button is checked, nPerpanjangan keeps its earlier value, which is 0
                // on the first press because int fields start at 0.
                RadioButton r1 = (RadioButton) findViewById(R.id.r1thn);
                if (r1.isChecked()) {
                    nPerpanjangan = 1;
                }

                // This check runs after the r1 check, so if both report checked, 5 overwrites 1.
                RadioButton r5 = (RadioButton) findViewById(R.id.r5thn);
                if (r5.isChecked()) {
                    nPerpanjangan = 5;
                }

                Intent in = new Intent(getApplicationContext(),
                        IsiData.class);
                in.putExtra("nPilihan", nPilihan);
                in.putExtra("nRoda", nRoda);
                in.putExtra("nPerpanjangan", nPerpanjangan);

                startActivity(in);

            }

        });
    }
}
