import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Build-time generator: turns the readable sources in src/main/data into the binary data files
 * the game reads, and into the placeholder drawables and sounds that aapt packages.
 * Run by the build as: java src/build/DataGen.java DATA_DIR OUT_DATA_DIR OUT_RES_DIR
 * <p>
 * Writes (all big-endian, as DataInputStream reads them): DENS/gt and DENS/i for ldpi, mdpi and
 * hdpi (Gfx.readGraphicsTable, Gfx.loadImages), c and f (Gfx.readGraphicsTable), st
 * (Sound.readSoundTable) and mt (Menu.readMenuTable); res/drawable/*.png and res/raw/*.wav.
 * Each source file documents its own format.
 */
public class DataGen {
    static final int IMAGE_COUNT = 371;
    static final String[] DENSITIES = {"ldpi", "mdpi", "hdpi"};
    static final int[] SCALES = {4, 6, 9};
    /** The font of the words on frames: DejaVu Sans Bold, from Debian's fonts-dejavu-core. */
    static final File FONT = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf");

    /** Menu row names: type, number of values (slots 3 up). */
    static final Map<String, int[]> MENU_ROWS = Map.of("title", new int[] {1, 1},
            "accept", new int[] {2, 3}, "decline", new int[] {3, 3}, "text", new int[] {102, 2},
            "space", new int[] {106, 1}, "button", new int[] {201, 3},
            "toggle", new int[] {204, 5}, "slider", new int[] {205, 6});

    /**
     * 5x7 glyphs, rows of 5 bits (bit 4 is the left column): the letters of the word on the
     * Facebook drawables.
     */
    static final Map<Character, int[]> GLYPHS = Map.ofEntries(
            Map.entry('F', new int[] {31, 16, 16, 30, 16, 16, 16}),
            Map.entry('a', new int[] {0, 0, 14, 1, 15, 17, 15}),
            Map.entry('c', new int[] {0, 0, 14, 16, 16, 17, 14}),
            Map.entry('e', new int[] {0, 0, 14, 17, 31, 16, 14}),
            Map.entry('b', new int[] {16, 16, 22, 25, 17, 17, 30}),
            Map.entry('o', new int[] {0, 0, 14, 17, 17, 17, 14}),
            Map.entry('k', new int[] {16, 16, 18, 20, 24, 20, 18}));

    public static void main(String[] args) throws Exception {
        File src = new File(args[0]);
        File data = new File(args[1]);
        File res = new File(args[2]);
        data.mkdirs();
        images(rows(new File(src, "images.txt")), data);
        colours(rows(new File(src, "colours.txt")), data);
        fonts(rows(new File(src, "fonts.txt")), data);
        sounds(rows(new File(src, "sounds.txt")), data, new File(res, "raw"));
        menus(rows(new File(src, "menus.txt")), data);
        drawables(new File(res, "drawable"));
    }

    /** The records of a source file: '#' starts a comment, blank lines are skipped. */
    static List<String[]> rows(File f) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(f.toPath())) {
            int c = line.indexOf('#');
            line = (c >= 0 ? line.substring(0, c) : line).trim();
            if (!line.isEmpty()) rows.add(line.split("\\s+"));
        }
        return rows;
    }

    /** A number: decimal, 0x hex, or G:N for the string id (G << 16) | N. */
    static int num(String s) {
        int c = s.indexOf(':');
        return c > 0 ? num(s.substring(0, c)) << 16 | num(s.substring(c + 1)) : Integer.decode(s);
    }

    static void check(boolean ok, String what) {
        if (!ok) throw new IllegalArgumentException(what);
    }

    /** A GT container (type "GT", version 0x0501) with one chunk and the -1 end mark. */
    static byte[] container(int chunk, byte[] payload) throws IOException {
        check(payload.length <= Short.MAX_VALUE, "chunk too large");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(0x4754);
        o.writeShort(0x0501);
        o.writeShort(chunk);
        o.writeShort(payload.length);
        o.write(payload);
        o.writeShort(-1);
        return b.toByteArray();
    }

    /** Darkens rgb by p percent, or lightens it for negative p. */
    static int shade(int rgb, int p) {
        p = Math.max(-95, Math.min(95, p));
        int out = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int c = rgb >> shift & 0xFF;
            c = p >= 0 ? c * (100 - p) / 100 : c + (255 - c) * -p / 100;
            out |= c << shift;
        }
        return out;
    }

    /** A PNG of fx x fy cells of cw x ch pixels, each cell solid, shaded by its frame index. */
    static byte[] sheet(int fx, int fy, int cw, int ch, int rgb, int fstep) throws IOException {
        return sheet(fx, fy, cw, ch, rgb, fstep, new String[0]);
    }

    /**
     * A PNG of fx x fy cells of cw x ch pixels. Each cell is one solid colour, shaded by its frame
     * index (k = column + fx * row), and changed by the styles of images.txt: "hues" gives each
     * frame its own hue, "box" gives the eight border cells of a 3x3 tiled box one darker colour,
     * "inset" leaves a transparent margin of a quarter of the cell around the block, and
     * "words:W0,W1,..." writes word Wk on frame k (see words).
     */
    static byte[] sheet(int fx, int fy, int cw, int ch, int rgb, int fstep, String[] styles)
            throws IOException {
        boolean hues = false, box = false, inset = false;
        String[] words = {};
        for (String style : styles) {
            if (style.equals("hues")) hues = true;
            else if (style.equals("box")) box = true;
            else if (style.equals("inset")) inset = true;
            else if (style.startsWith("words:")) words = style.substring(6).split(",", -1);
            else check(false, "unknown style " + style);
        }
        BufferedImage img = new BufferedImage(fx * cw, fy * ch,
                inset ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        int n = fx * fy;
        for (int k = 0; k < n; k++) {
            int c = shade(rgb, (2 * k - (n - 1)) * fstep / 2);
            if (hues) c = hue(rgb, k, n);
            if (box) c = k == 4 ? rgb : shade(rgb, 30);
            int x = k % fx * cw, y = k / fx * ch, mx = inset ? cw / 4 : 0, my = inset ? ch / 4 : 0;
            fill(img, x + mx, y + my, cw - 2 * mx, ch - 2 * my, 0xFF000000 | c);
        }
        check(words.length <= n, "more words than frames");
        if (words.length > 0) words(img, fx, cw, ch, words);
        return png(img);
    }

    /**
     * Writes words[k] centred on frame k (an empty word leaves the frame bare), all in one size:
     * the largest at which the capitals fill at most 0.7 of the cell's height and every word, if
     * need be squeezed to 3/4 of its width, 0.9 of the cell's width. Dark on light cells, white
     * on dark ones.
     */
    static void words(BufferedImage img, int fx, int cw, int ch, String[] words) throws IOException {
        check(FONT.exists(), "no " + FONT + ": install Debian's fonts-dejavu-core");
        Font font;
        try {
            font = Font.createFont(Font.TRUETYPE_FONT, FONT);
        } catch (FontFormatException e) {
            throw new IOException(e);
        }
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        FontMetrics m = g.getFontMetrics(font.deriveFont(100f));   // widths per 100 pixels of size
        float cap = 0.73f;   // capital height of DejaVu Sans Bold per pixel of font size
        float size = 0.7f * ch / cap, room = 0.9f * cw - 1;
        for (String w : words) {
            if (!w.isEmpty()) size = Math.min(size, room * 100 / (0.75f * m.stringWidth(w)));
        }
        for (int k = 0; k < words.length; k++) {
            int x = k % fx * cw, y = k / fx * ch, rgb = img.getRGB(x + cw / 2, y + ch / 2);
            int luma = ((rgb >> 16 & 0xFF) * 299 + (rgb >> 8 & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
            float width = m.stringWidth(words[k]) * size / 100, squeeze = Math.min(1, room / width);
            g.setFont(font.deriveFont(size).deriveFont(AffineTransform.getScaleInstance(squeeze, 1)));
            g.setColor(new java.awt.Color(luma > 140 ? 0x141414 : 0xFFFFFF));
            g.drawString(words[k], x + (cw - width * squeeze) / 2, y + (ch + cap * size) / 2);
        }
        g.dispose();
    }

    /** Frame k of n: rgb with its hue turned by k / n of the colour wheel, made vivid enough to tell apart. */
    static int hue(int rgb, int k, int n) {
        float[] hsb = java.awt.Color.RGBtoHSB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, null);
        return java.awt.Color.HSBtoRGB(hsb[0] + (float) k / n, Math.max(0.5f, hsb[1]),
                Math.max(0.75f, hsb[2])) & 0xFFFFFF;
    }

    static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int j = y; j < y + h; j++)
            for (int i = x; i < x + w; i++) img.setRGB(i, j, rgb);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** DENS/gt (IT chunk, 371 normal records) and DENS/i (id, u16 length, PNG; rising ids). */
    static void images(List<String[]> rows, File data) throws IOException {
        int[][] def = new int[IMAGE_COUNT][];
        String[][] styles = new String[IMAGE_COUNT][];
        for (String[] r : rows) {
            String[] ids = r[0].split("-"), grid = r[1].split("x"), cell = r[2].split("x");
            int from = num(ids[0]), to = num(ids[ids.length - 1]);
            for (int id = from; id <= to; id++) {
                check(def[id] == null, "image " + id + " defined twice");
                int fx = num(grid[0]), fy = num(grid[1]);
                check(fx >= 1 && fx <= 15 && fy >= 1 && fy <= 15, "image " + id + ": grid");
                def[id] = new int[] {fx, fy, num(cell[0]), num(cell[1]), num(r[3]),
                        shade(Integer.parseInt(r[4], 16), ((id - from) % 5 - 2) * num(r[6])), num(r[5])};
                styles[id] = Arrays.copyOfRange(r, 7, r.length);
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(IMAGE_COUNT);
        for (int id = 0; id < IMAGE_COUNT; id++) {
            int[] d = def[id];
            check(d != null, "image " + id + " missing");
            o.writeByte(0);                 // flags: plain image
            o.writeByte(0);                 // file type PNG
            o.writeByte(d[0] << 4 | d[1]);  // frames x, frames y
            o.writeByte(d[4]);              // anchor
            o.writeShort(0);                // offset x
            o.writeShort(0);                // offset y
            o.writeShort(0);                // groups
            o.writeUTF("");                 // file name
        }
        byte[] gt = container(0x4954, b.toByteArray());
        for (int k = 0; k < DENSITIES.length; k++) {
            File dir = new File(data, DENSITIES[k]);
            dir.mkdirs();
            Files.write(new File(dir, "gt").toPath(), gt);
            ByteArrayOutputStream pkg = new ByteArrayOutputStream();
            DataOutputStream p = new DataOutputStream(pkg);
            for (int id = 0; id < IMAGE_COUNT; id++) {
                int[] d = def[id];
                int w = d[2] * SCALES[k], h = d[3] * SCALES[k];
                check(w % 2 == 0 && h % 2 == 0, "image " + id + ": odd cell size");
                byte[] img = sheet(d[0], d[1], w / 2, h / 2, d[5], d[6], styles[id]);
                check(img.length <= 0xFFFF, "image " + id + " too large");
                p.writeShort(id);
                p.writeShort(img.length);
                p.write(img);
            }
            Files.write(new File(dir, "i").toPath(), pkg.toByteArray());
        }
    }

    /** c: CO chunk, a count and 0x00RRGGBB ints. */
    static void colours(List<String[]> rows, File data) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            check(num(rows.get(i)[0]) == i, "colour " + i + " out of order");
            o.writeInt(Integer.parseInt(rows.get(i)[1], 16));
        }
        Files.write(new File(data, "c").toPath(), container(0x434F, b.toByteArray()));
    }

    /** f: FN chunk, a count and 5 bytes per font. */
    static void fonts(List<String[]> rows, File data) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            check(num(r[0]) == i, "font " + i + " out of order");
            for (int j = 1; j <= 5; j++) o.writeByte(num(r[j]));
        }
        Files.write(new File(data, "f").toPath(), container(0x464E, b.toByteArray()));
    }

    /** st: a count and 11 bytes per sound; raw/NAME.wav: a sine tone per sound. */
    static void sounds(List<String[]> rows, File data, File raw) throws IOException {
        raw.mkdirs();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            check(num(r[0]) == i, "sound " + i + " out of order");
            for (int j = 2; j <= 6; j++) o.writeByte(num(r[j]));   // flags, type, priority, group, next
            o.writeInt(num(r[10]));                                  // length
            o.writeByte(num(r[7]));                                  // vcontrol
            o.writeByte(num(r[8]));                                  // alternate
            Files.write(new File(raw, r[1] + ".wav").toPath(), wav(num(r[9]), num(r[10])));
        }
        Files.write(new File(data, "st").toPath(), b.toByteArray());
    }

    /** A mono 16-bit PCM WAV: a sine of hz hertz for ms milliseconds, faded in and out. */
    static byte[] wav(int hz, int ms) {
        int rate = 22050, n = rate * ms / 1000, fade = rate / 100;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16);
        b.putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2);
        b.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            double env = Math.min(1.0, Math.min(i, n - 1 - i) / (double) fade);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * env * 8000));
        }
        return b.array();
    }

    /** mt: a menu count; per menu style and row count; per row slot count, type and int values. */
    static void menus(List<String[]> rows, File data) throws IOException {
        List<List<String[]>> menus = new ArrayList<>();
        List<Integer> styles = new ArrayList<>();
        for (String[] r : rows) {
            if (r[0].equals("menu")) {
                check(num(r[1]) == menus.size(), "menu " + r[1] + " out of order");
                menus.add(new ArrayList<>());
                styles.add(num(r[2]));
            } else {
                int[] kind = MENU_ROWS.get(r[0]);
                check(kind != null && r.length == kind[1] + 1, "menu " + (menus.size() - 1) + ": bad row " + r[0]);
                menus.get(menus.size() - 1).add(r);
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeByte(menus.size());
        for (int m = 0; m < menus.size(); m++) {
            o.writeByte(styles.get(m));
            o.writeByte(menus.get(m).size());
            for (String[] r : menus.get(m)) {
                o.writeByte(r.length + 2);              // slots 0-2 and the values
                o.writeByte(MENU_ROWS.get(r[0])[0]);   // type
                for (int j = 1; j < r.length; j++) o.writeInt(num(r[j]));
            }
        }
        Files.write(new File(data, "mt").toPath(), b.toByteArray());
    }

    /**
     * The splash, the Facebook buttons, the PSX button strip (frames: the pad's Triangle, Square,
     * Circle and Cross keys, by their signs) and logo, and the slider knob.
     */
    static void drawables(File dir) throws IOException {
        dir.mkdirs();
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 240, 160, 0x3F5FA8);
        fill(img, 40, 40, 160, 80, 0xC9D8F2);
        ImageIO.write(img, "png", new File(dir, "s0.png"));
        ImageIO.write(button(0x3B5998, 0xFFFFFF, 0), "png", new File(dir, "facebook_button.png"));
        ImageIO.write(button(0x1D2C4C, 0xB0BCD8, 1), "png", new File(dir, "facebook_button_pressed.png"));
        Files.write(new File(dir, "hud_xperia_buttons.png").toPath(), sheet(4, 1, 24, 24, 0x50609A, 16,
                new String[] {"words:\u25B3,\u25A1,\u25CB,\u2715"}));   // Triangle, Square, Circle, Cross
        Files.write(new File(dir, "xperia_menu_logo_225.png").toPath(), sheet(1, 1, 225, 64, 0xC9D8F2, 0));
        Files.write(new File(dir, "scrollbar.png").toPath(), sheet(1, 1, 12, 32, 0x3F5FA8, 0));
    }

    /** A 112x32 button with the word "Facebook" in 2x glyphs, moved by shift when pressed. */
    static BufferedImage button(int back, int fore, int shift) {
        BufferedImage img = new BufferedImage(112, 32, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 112, 32, back);
        String word = "Facebook";
        for (int i = 0; i < word.length(); i++) {
            int[] g = GLYPHS.get(word.charAt(i));
            for (int row = 0; row < 7; row++)
                for (int col = 0; col < 5; col++)
                    if ((g[row] >> (4 - col) & 1) != 0)
                        fill(img, 9 + shift + i * 12 + col * 2, 9 + shift + row * 2, 2, 2, fore);
        }
        return img;
    }
}
