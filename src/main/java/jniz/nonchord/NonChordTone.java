/*
 * Holds a non-chord tone's label and color, and turns the label into one boolean flag. The
 * constructor matches the label exactly, including case, against seven names and sets only the
 * flag that matches; any other label leaves all seven false. The label must not be null, because
 * equals is called on it.
 */
package jniz.nonchord;

import java.awt.Color;

public class NonChordTone{

    public String label;
    public Color color;
    public boolean anticipation;
    public boolean appoggiature;
    public boolean broderie;
    public boolean cambiata;
    public boolean echappee;
    public boolean passing;
    public boolean suspension;

    public NonChordTone(String label, Color color){
        this.label = label;
        this.color = color;
        if(this.label.equals("anticipation")){
            this.anticipation = true;
        } else if(this.label.equals("appoggiature")){
            this.appoggiature = true;
        } else if(this.label.equals("broderie")){
            this.broderie = true;
        } else if(this.label.equals("cambiata")){
            this.cambiata = true;
        } else if(this.label.equals("echappee")){
            this.echappee = true;
        } else if(this.label.equals("passing")){
            this.passing = true;
        } else if(this.label.equals("suspension")){
            this.suspension = true;
        }
    }
}
