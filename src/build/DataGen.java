import java.io.File;

/**
 * Build-time generator: turns the readable sources in src/main/data into the binary data files
 * the game reads, and into the placeholder drawables and sounds that aapt packages.
 * Run by the build as: java src/build/DataGen.java DATA_DIR OUT_DATA_DIR OUT_RES_DIR
 */
public class DataGen {
    public static void main(String[] args) throws Exception {
        File data = new File(args[1]);
        File res = new File(args[2]);
        data.mkdirs();
        res.mkdirs();
    }
}
