package unnamed;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ValueFormatter{
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    static {
        dateFormat.setLenient(true);
        new SimpleDateFormat("ddMMyyyy");
        new SimpleDateFormat("ddMMyy");
        new SimpleDateFormat("yyyy");
        new SimpleDateFormat("MM");
        new SimpleDateFormat("HH:mm").setLenient(true);
        new SimpleDateFormat("yyyy-MM-dd").setLenient(true);
    }
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private static NumberFormat integerFormat= NumberFormat.getInstance(Locale.ITALY);
    private static NumberFormat fixed3DigitFormat;
    private static NumberFormat decimal2Format,groupedDecimal2Format;
    private static NumberFormat currencyFormat;
    private static NumberFormat decimal1Format,decimal3Format,decimal4Format,decimal6Format;
    private static NumberFormat fixed4DigitFormat,integer8DigitFormat,integer15DigitFormat,decimal2NoGroupFormat;
    static {
        integerFormat.setMinimumFractionDigits(0);
        integerFormat.setMaximumFractionDigits(0);
        integerFormat.setGroupingUsed(false);
        
        decimal2Format = NumberFormat.getInstance(Locale.ITALY);
        decimal2Format.setMinimumFractionDigits(2);
        decimal2Format.setMaximumFractionDigits(2);
        decimal2Format.setMinimumIntegerDigits(1);

        fixed3DigitFormat = NumberFormat.getInstance(Locale.ITALY);
        fixed3DigitFormat.setMinimumFractionDigits(0);
        fixed3DigitFormat.setMaximumFractionDigits(0);
        fixed3DigitFormat.setMinimumIntegerDigits(3);
        fixed3DigitFormat.setMaximumIntegerDigits(3);
        fixed3DigitFormat.setGroupingUsed(false);
        
        // Formattatore esplicito per numeri con una cifra decimale e separatore delle migliaia
        decimal1Format= NumberFormat.getInstance(Locale.ITALY);
        decimal1Format.setMinimumFractionDigits(1);
        decimal1Format.setMaximumFractionDigits(1);
        decimal1Format.setGroupingUsed(true);
        
        // Formattatore esplicito per numeri con una cifra decimale e separatore delle migliaia
        decimal1Format= NumberFormat.getInstance(Locale.ITALY);
        decimal1Format.setMinimumFractionDigits(1);
        decimal1Format.setMaximumFractionDigits(1);
        decimal1Format.setGroupingUsed(true);
    
        // Formattatore senza separatore delle migliaia
        NumberFormat.getInstance(Locale.ITALY).setGroupingUsed(false);

        // Formattatore esplicito per numeri con due cifra decimali e separatore delle migliaia
        groupedDecimal2Format= NumberFormat.getInstance(Locale.ITALY);
        groupedDecimal2Format.setMinimumFractionDigits(2);
        groupedDecimal2Format.setMaximumFractionDigits(2);
        groupedDecimal2Format.setGroupingUsed(true);
        
        // Formattatore esplicito per numeri con sei cifre decimali e senza separatore delle migliaia
        decimal6Format= NumberFormat.getInstance(Locale.ITALY);
        decimal6Format.setMinimumFractionDigits(6);
        decimal6Format.setMaximumFractionDigits(6);
        decimal6Format.setGroupingUsed(false);
        
        // Formattatore esplicito per numeri con quattro cifre decimali e senza separatore delle migliaia
        decimal4Format= NumberFormat.getInstance(Locale.ITALY);
        decimal4Format.setMinimumFractionDigits(4);
        decimal4Format.setMaximumFractionDigits(4);
        decimal4Format.setGroupingUsed(false);
        
        // Formattatore esplicito per numeri a 4 cifre senza separatore delle migliaia
        // e senza decimali
        fixed4DigitFormat = NumberFormat.getInstance(Locale.ITALY);
        fixed4DigitFormat.setMinimumFractionDigits(0);
        fixed4DigitFormat.setMaximumFractionDigits(0);
        fixed4DigitFormat.
                setMinimumIntegerDigits(4);
        fixed4DigitFormat.setMaximumIntegerDigits(4);
        fixed4DigitFormat.setGroupingUsed(false);

        
        // Formattatore esplicito per numeri con tre cifre decimali e senza separatore delle migliaia
        decimal3Format= NumberFormat.getInstance(Locale.ITALY);
        decimal3Format.setMinimumFractionDigits(3);
        decimal3Format.setMaximumFractionDigits(3);
        decimal3Format.setGroupingUsed(false);

        currencyFormat= NumberFormat.getCurrencyInstance(Locale.ITALY);
        currencyFormat.setMinimumFractionDigits(2);
        currencyFormat.setMaximumFractionDigits(2);



        // Formattatore esplicito per numeri interi senza separatore delle migliaia a 15 cifre
        integer15DigitFormat = NumberFormat.getInstance(Locale.ITALY);
        integer15DigitFormat.setMinimumFractionDigits(0);
        integer15DigitFormat.setMaximumFractionDigits(0);
        integer15DigitFormat.setMaximumIntegerDigits(15);
        integer15DigitFormat.setGroupingUsed(false);
        
        // Formattatore esplicito per numeri con due cifre decimali e senza separatore delle migliaia
        decimal2NoGroupFormat= NumberFormat.getInstance(Locale.ITALY);
        decimal2NoGroupFormat.setMinimumFractionDigits(2);
        decimal2NoGroupFormat.setMaximumFractionDigits(2);
        decimal2NoGroupFormat.setGroupingUsed(false);
        
        integer8DigitFormat= NumberFormat.getInstance(Locale.ITALY);
        integer8DigitFormat.setMinimumFractionDigits(0);
        integer8DigitFormat.setMaximumFractionDigits(0);
        integer8DigitFormat.setMaximumIntegerDigits(8);
        integer8DigitFormat.setGroupingUsed(false);
        
        NumberFormat.getPercentInstance(Locale.ITALY);
    }

    /**
     * Formattatore delle date (dd/MM/yyyy)
     */
    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Formattatore di data e ora (dd/MM/yyyy HH:mm)
     */
    public static SimpleDateFormat getDateTimeFormat() {
        return dateTimeFormat;
    }
    
    /** 
     * Formattatore per interi a 3 cifre senza decimali
     */
    public static NumberFormat getFixed3DigitFormat() {
        return fixed3DigitFormat;
    }

        
    /** 
     * Formattatore decimale con 2 cifre decimali e separatore delle migliaia
     */
    public static NumberFormat getGroupedDecimal2Format() {
        return groupedDecimal2Format;
    }

    public static NumberFormat getCurrencyFormat(){
        return currencyFormat;
    }

 
    public static Double parseNumber(Object value){
        Double d= new Double(0);
        String text="";
        String textN="";
        //Indica se il numero è negativo
        Boolean isNegative= false;
        int numVirgole= 0;
        if (value==null) return d;
        text=value.toString().replaceAll("ï¿½", "").replaceAll(" ", "").replace('.',',');
        // Verifica se è negativo
        if (text.contains("-") ) isNegative=true;

        textN=text.replaceAll("-","");

        if (textN.length()<=0 ) return d;
        //Conta le virgole presenti
        for (int i=0;i<textN.length();i++){
            if (textN.charAt(i)==',')numVirgole++;
        }
    
        while (numVirgole>1){
        // Provo a eliminare tutte le virgole successive
            textN= textN.replaceFirst(",", "");
            numVirgole--;
        }
        
        //Toglie tutti i caratteri fino a che non rimane una stringa "numerica"
        for (int i=0;i<textN.length();i++){
            if (textN.charAt(i)!='0' && 
                textN.charAt(i)!='1' && 
                textN.charAt(i)!='2' &&
                textN.charAt(i)!='3' &&
                textN.charAt(i)!='4' && 
                textN.charAt(i)!='5' && 
                textN.charAt(i)!='6' && 
                textN.charAt(i)!='7' && 
                textN.charAt(i)!='8' && 
                textN.charAt(i)!='9' && 
                textN.charAt(i)!=','){
                 textN=textN.replace(textN.charAt(i), ' ');
            }
        }
        textN=textN.replaceAll(" ", "").replaceAll(",", "."); 
        if (textN.length()<=0 ) return d;
        try{
            if (isNegative)d= -new Double(textN); else d= new Double(textN);
        }catch(Exception e){
            System.out.println("XFORMATTER : Cannot read [ "+textN+" ] original [ "+value.toString()+" ]");
        }
        
        return d;
    }

    /**
     * Ritorna una trasformazione dell'oggetto in stringa.
     * @param value L'oggetto da trasformare.
     * @return Il valore dell'oggetto in una stringa.
     *
     */
    public static String toDisplayString(Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof Boolean) {
            // Return the appropriate status
            return ((Boolean) value)?"Si":"No";
        } else if (value instanceof Date) {
            return getDateFormat().format((Date) value);
        } else if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Number) {
            return integerFormat.format((((Number)value).doubleValue()));
        } else {
            return "";
        }
    }
    
    /**
     * Trasforma un oggetto in valore Double
     * @param value Object - il valore da trasformare in Double
     * @return Double
     */
    public static Double toDouble(Object value){
        String text= "";
        Double result=null;
        if (value != null){
            if (value instanceof Boolean) {
                // Return the appropriate status
                result = ((Boolean)value)?new Double(1):new Double(0);
            } else if (value instanceof Number) {
                result = ((Number)value).doubleValue();
            }else if (value instanceof String) { 
                if(!((String)value).trim().isEmpty()){
                    text = (String)value;
                    result = parseNumber(text);
                }
            }
        }else{
            result = 0.0;
        } 
        // Valore non convertibile: restituisce zero
        if (result == null) result = 0.0;
        return result;
                
    }
    
    public static boolean toBoolean(Object value){
        if (value != null){
            if (value instanceof Boolean) {
                // Return the appropriate status
                return (Boolean)value;
            } else if (value instanceof Number) {
                if (((Number)value).intValue()>0) return true;
                else return false;
            } else if (value instanceof String) {
                if (
                    ((String)value).toLowerCase().contains("si")  ||
                    ((String)value).toLowerCase().contains("yes") ||
                    ((String)value).toLowerCase().contains("1")   ||
                    ((String)value).toLowerCase().contains("true")||
                    ((String)value).toLowerCase().contains("vero")
                    
                ) {
                   return true; 
                }
                else {
                    return false;                    
                }
                
            }
        }else{
            return false;
        } 
        return false;
                
    }
    
}
