/*
 * Collects the origin and destination for choice 3. It receives nPilihan and nRoda and, on button
 * press, forwards them with the two typed strings to IsiData. Summary later reads these extras to
 * show "asal ke tujuan".
 */
package net.quavaza.stnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class mutasi extends Activity {

    Button btnSubM;
    int nPilihan, nRoda, nPerpanjangan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutasi);

        Intent I = getIntent();
        nPilihan = I.getIntExtra("nPilihan", 0);
        nRoda = I.getIntExtra("nRoda", 0);

        btnSubM = (Button)findViewById(R.id.btnSubmitM);
        btnSubM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is pressed, not in onCreate, so edits made
                // up to the press are captured; an empty field yields an empty string rather than
                // null.
                EditText eAsal = (EditText) findViewById(R.id.eAsalMutasi);
                String cAsal = eAsal.getText().toString();

                EditText eTujuan = (EditText) findViewById(R.id.eTujMutasi);
                String cTujuan = eTujuan.getText().toString();

                // Only nPilihan, nRoda, cAsal and cTujuan are attached; no nPerpanjangan extra is
                // sent from this screen.
                Intent in = new Intent(getApplicationContext(),
                        IsiData.class);
                in.putExtra("nPilihan", nPilihan);
                in.putExtra("nRoda", nRoda);

                in.putExtra("cAsal", cAsal);
                in.putExtra("cTujuan", cTujuan);

                startActivity(in);
            }
        });
    }
}
