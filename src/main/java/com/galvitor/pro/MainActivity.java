/*
 * Runs a single-screen four-function calculator. onCreate gives every digit, point, clear and
 * operator button one listener, which tells them apart by each button's tag. The display text is
 * the shared state. Digits and the point append to it. An operator parses it into op1, stores the
 * sign and empties it, and "=" parses it into op2, shows the result and resets the sign. Each
 * press plays one of two sound clips, which are released in onDestroy.
 */
package com.galvitor.pro;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Both clips are created in onCreate and released in onDestroy, and either may play on any
     * press.
     */
    private MediaPlayer effect1, effect2;
    private TextView display;
    /**
     * operate sets op1 and calc sets op2, while resultado keeps the last computed value. They are
     * boxed so that ac can set the operands to null.
     */
    private Float op1, op2, resultado;
    /**
     * A space means no operator is pending, so calc does nothing until operate has stored one of
     * '+', '-', 'x' or '/'.
     */
    private char sign = ' ';

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        GridLayout layout_numeros, layout_operadores;
        LinearLayout layout_bot;

        layout_numeros = (GridLayout) findViewById(R.id.numeros);
        layout_operadores = (GridLayout) findViewById(R.id.operadores);
        layout_bot = (LinearLayout) findViewById(R.id.bottom);

        display = (TextView) findViewById(R.id.display);

        effect1 = MediaPlayer.create(this, R.raw.effect1);
        effect2 = MediaPlayer.create(this, R.raw.effect2);

        // The order of this list doesn't matter, because every button gets the same listener and
        // is told apart only by its tag.
        List<Button> buttons = new ArrayList<>();

        buttons.add((Button) layout_bot.findViewById(R.id.punto));
        buttons.add((Button) layout_bot.findViewById(R.id.cero));

        buttons.add((Button) layout_numeros.findViewById(R.id.uno));
        buttons.add((Button) layout_numeros.findViewById(R.id.dos));
        buttons.add((Button) layout_numeros.findViewById(R.id.tres));
        buttons.add((Button) layout_numeros.findViewById(R.id.cuatro));
        buttons.add((Button) layout_numeros.findViewById(R.id.cinco));
        buttons.add((Button) layout_numeros.findViewById(R.id.seis));
        buttons.add((Button) layout_numeros.findViewById(R.id.siete));
        buttons.add((Button) layout_numeros.findViewById(R.id.ocho));
        buttons.add((Button) layout_numeros.findViewById(R.id.nueve));
        buttons.add((Button) layout_numeros.findViewById(R.id.ac));
        buttons.add((Button) layout_numeros.findViewById(R.id.c));

        buttons.add((Button) layout_operadores.findViewById(R.id.mas));
        buttons.add((Button) layout_operadores.findViewById(R.id.igual));
        buttons.add((Button) layout_operadores.findViewById(R.id.minus));
        buttons.add((Button) layout_operadores.findViewById(R.id.mul));
        buttons.add((Button) layout_operadores.findViewById(R.id.div));

        View.OnClickListener oc = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundEffect(effect1);

                // Each button's tag must match one of these strings. A press with an unmatched tag
                // still plays a sound but changes nothing else.
                switch (view.getTag().toString()) {
                    case "0":
                        modificarDisplay("0");
                        break;
                    case "1":
                        modificarDisplay("1");
                        break;
                    case "2":
                        modificarDisplay("2");
                        break;
                    case "3":
                        modificarDisplay("3");
                        break;
                    case "4":
                        modificarDisplay("4");
                        break;
                    case "5":
                        modificarDisplay("5");
                        break;
                    case "6":
                        modificarDisplay("6");
                        break;
                    case "7":
                        modificarDisplay("7");
                        break;
                    case "8":
                        modificarDisplay("8");
                        break;
                    case "9":
                        modificarDisplay("9");
                        break;
                    case ".":
                        agregarcoma();
                        break;
                    case "+":
                        operate('+');
                        break;
                    case "-":
                        operate('-');
                        break;
                    case "/":
                        operate('/');
                        break;
                    case "x":
                        operate('x');
                        break;
                    case "=":
                        calc();
                        break;
                    case "c":
                        clearDisplay();
                        break;
                    case "ac":
                        ac();
                        break;
                }
            }
        };

        for (Button btn : buttons) {
            btn.setOnClickListener(oc);
        }
    }

    @Override
    protected void onDestroy() {
        // The players were created in onCreate and hold native playback resources, so they are
        // freed here before the activity goes away.
        effect1.release();
        effect2.release();
        super.onDestroy();
    }

    private void clearDisplay() {
        // Only the entry is reset, and op1 and sign survive. So 5 + 3 c 2 = shows 7.
        display.setText(String.valueOf(0));
    }

    private void ac() {
        display.setText(String.valueOf(0));
        op1 = op2 = null;
        sign = ' ';
    }

    private void calc() {
        // Pressing = right after an operator leaves the entry empty, so nothing is computed and
        // the operation stays pending for another number.
        if (sign != ' ' && !display.getText().toString().isEmpty()) {

            // Float.valueOf also accepts entries such as "5." or "-34" produced by the input
            // methods below.
            op2 = Float.valueOf(display.getText().toString());

            switch (sign) {
                case '+':
                    resultado = op1 + op2;
                    break;
                case '-':
                    resultado = op1 - op2;
                    break;
                case 'x':
                    resultado = op1 * op2;
                    break;
                case '/':
                    // Float division by zero gives Infinity or NaN instead of throwing. The next
                    // digit or point then replaces that text, because it doesn't match the digit
                    // pattern.
                    resultado = op1 / op2;
                    break;
            }

            // For example, 2 x 3 gives 6.0 and is shown as "6", while 7 / 2 gives 3.5 and is shown
            // unchanged.
            String resultadoTexto = String.valueOf(resultado);

            // Whole results drop their trailing ".0"
            if (resultadoTexto.endsWith(".0")) {
                if (resultadoTexto.charAt(resultadoTexto.length() - 1) == '0') {
                    resultadoTexto = resultadoTexto.substring(0, resultadoTexto.length() - 2);

                    display.setText(resultadoTexto);
                }
            } else {
                display.setText(String.valueOf(resultado));
            }

            // Once the sign is cleared, a second = does nothing. The result stays in the display
            // and becomes op1 if an operator is pressed next.
            sign = ' ';
        }
    }

    private void operate(char sign) {
        // When the entry is empty, for example after two operators in a row, op1 keeps its earlier
        // value and only the sign changes. So 4 + x 2 = gives 8.
        if (!display.getText().toString().isEmpty()) {
            op1 = Float.valueOf(display.getText().toString());
        }

        this.sign = sign;

        // With an empty entry, the next digit starts a fresh number, because modificarDisplay
        // replaces text that isn't plain digits.
        display.setText("");
    }

    private void soundEffect(MediaPlayer mp) {
        // Each press picks one of the two clips with equal odds.
        if (Math.random() < 0.5)
            effect1.start();
        else
            effect2.start();
    }

    /**
     * Any existing point is removed before one is appended, so the text holds at most one point:
     * "1.5" becomes "15.". An empty entry, or a result that isn't plain digits, becomes "0.".
     */
    private void agregarcoma() {
        String valor = display.getText().toString();
        if (!valor.matches("-?[0-9.]+"))
            valor = "0";
        valor = valor.replace(".", "") + ".";
        display.setText(valor);
    }

    /**
     * A lone "0" is replaced rather than extended, so typing 0 then 5 shows "5", not "05". So is a
     * result that isn't plain digits, such as "Infinity", "NaN" or "1.0E-5".
     */
    private void modificarDisplay(String digito) {
        // The text may be a result shown by calc, and typing extends it. For example, a shown 6
        // followed by 1 gives "61".
        String valor = display.getText().toString();

        if (valor.equals("0") || !valor.matches("-?[0-9.]+"))
            display.setText(digito);
        else
            display.setText(display.getText() + digito);
    }
}
