package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro di selezione del file, sviluppato per limitare la selezione ai file di licenza.
 * Basato su un filtro per la selezione di file generico.
 */
public final class LicenseFileFilter extends FileFilter {

    // Elenco delle estensioni dei file di licenza accettate
    private final String[] licenseExtensions = new String[]{".j3plic"};
    private String[] extensions;
    private String description;

    /**
     * Costruttore senza estensioni: accetta tutti i file
     */
    public LicenseFileFilter() {
        super();
    }


    /**
     * Costruttore che imposta l'elenco delle estensioni dei file di licenza e la descrizione.
     *
     * @param extension Valore non usato, distingue il costruttore
     */

    public LicenseFileFilter(byte extension) {
        super();
        extensions = licenseExtensions;
        description = "Contoso license file";
    }


    /**
     * Dice se il file selezionato può essere mostrato alla GUI
     */

    @Override
    public final boolean accept(File f) {
        if (f.isDirectory()) {
            //Non filtra i direttori, evita problemi con la navigazione
            return true;
        }
        int i;
        if (extensions != null) {
            for (i = 0; i < extensions.length; i++) {
                if (f.getName().endsWith(extensions[i])) {
                    return true;
                }
            }
        } else return true;
        return false;
    }


    /**
     * Determina la descrizione del tipo di filtro
     * @return La descrizione in una stringa
     */

    @Override
    public final String getDescription() {
        return description;
    }

}
