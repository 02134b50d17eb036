/*
 * Collects text lines, images, spacers, image-with-text rows and paired image-number rows into a
 * scrollable box and draws them each frame. The add methods append an entry to content and its
 * int[] style record to content_data at the same index, and they grow content_width and
 * content_height. paint() advances the scroll offsets, clamps or wraps them against those totals,
 * and then draws only the visible entries inside a temporary clip. When the box is taller than its
 * content, paint() also draws a scrollbar and registers pointer areas. Callers set the size with
 * the constructor or initialize(), then add content, then may adjust height, scroll speed or
 * scroll target before painting.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps per-box layout totals and scroll state; content and content_data are parallel vectors and
 * must always have the same length, because paint() reads the style record by the content index.
 */
public class Smartbox
{

    public static final int BOX_FLAGS_DEFAULT = 0x00;
    
    /**
     * Lines are kept whole and measured instead of broken to the box width; in paint() such boxes
     * restart scroll_x from -width once it runs past the content.
     */
    public static final int BOX_FLAG_NO_WORD_WRAP = 0x01;
    /**
     * paint() wraps both scroll offsets modulo the content size instead of clamping them, so the
     * content repeats endlessly.
     */
    public static final int BOX_FLAG_SCROLL_WRAP  = 0x02;
    /**
     * The value 0x05 includes the 0x01 bit, so a box with this flag also passes every NO_WORD_WRAP
     * test; addText then places its lines side by side.
     */
    public static final int BOX_FLAG_HORIZONTAL    = 0x05;

    /**
     * The regular style moves scroll_x and scroll_y by their speeds each frame after the delays
     * run out; the fast style eases scroll_y toward scroll_to_y.
     */
    public static final int BOX_REGULAR_SCROLL = 0x00;
    public static final int BOX_FAST_SCROLL = 0x01;


    public static final int CONTENT_LAYOUT_PARALEL = 0x00;
    public static final int CONTENT_LAYOUT_BLOCK = 0x01;

    private final static int standard_scale = 2;
    private final static int scale = Config.SCALE;
    private final static int frameMultiplier = Config.FRAME_MULTIPLIER;
    
    public final static int CONTENT_STYLE_PLAIN = 0x00;
    public final static int CONTENT_STYLE_SHADOW = 0x01;
    public final static int CONTENT_STYLE_OUTLINE = 0x02;
    public final static int CONTENT_STYLE_RELIEF = 0x03;
    public final static int CONTENT_STYLE_INSET = 0x04;

    public static final int SMARTBOX_SIZE = 10;
    public static final int SMARTBOX_GROW = 10;

    /**
     * Indices into the int[] style record stored per entry. Slots 0 to 2 are shared by every entry
     * kind, and the add methods overwrite slots 1 and 2 with the measured size; from slot 3 on,
     * the meaning depends on the kind of entry, which is why several names share an index.
     */
    public static final int CONTENT_DATA_ALIGNMENT =                 0;
    public static final int CONTENT_DATA_WIDTH =                    1;
    public static final int CONTENT_DATA_HEIGHT =                    2;
    public static final int CONTENT_DATA_TEXT_FONT =                3;
    public static final int CONTENT_DATA_TEXT_STYLE =                4;
    public static final int CONTENT_DATA_TEXT_COLOR_FG =            5;
    public static final int CONTENT_DATA_TEXT_COLOR_BG =            6;
    public static final int CONTENT_DATA_TEXT_PROPS =                 7;

    public static final int CONTENT_DATA_IMAGE_STYLE =                 3;
    public static final int CONTENT_DATA_IMAGE_COLOR_FG =            4;
    public static final int CONTENT_DATA_IMAGE_COLOR_BG =            5;
    public static final int CONTENT_DATA_IMAGE_PROPS =                 6;

    public static final int CONTENT_DATA_SPACER_PROPS =                 3;

    public static final int CONTENT_DATA_IMAGETEXTPAIR_FONT =                 3;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_STYLE =                 4;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_COLOR_FG =            5;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_COLOR_BG =            6;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_LAYOUT =             7;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_SPACER =                 8;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_PROPS =                 9;
    

    /**
     * Bit set of BOX_FLAG_ values, tested with mask equality in addText and paint.
     */
    int flags;

    int width;
    
    /**
     * Horizontal distance from the box's left edge to the centre of the scrollbar arrows and bar.
     */
    int scrollbar_x_offset;
    
    int height;
    
    /**
     * Holds String lines, Integer image ids, Byte spacers, ImageTextPair and DoubleImageNumberPair
     * entries; paint() picks the drawing code by instanceof.
     */
    Vector content;

    Vector content_data;

    /**
     * Widest entry in vertical layout, or the sum of widths in horizontal layout; zero makes
     * paint() draw nothing.
     */
    int content_width;

    /**
     * Sum of entry heights in vertical layout, used for clamping, wrapping and scrollbar sizing.
     */
    int content_height;

    int scroll_x;

    int scroll_y;

    /**
     * Frames left before scroll_x starts moving; paint() counts it down only while content is
     * wider than the box.
     */
    int scroll_x_delay;

    int scroll_y_delay;

    int scroll_x_speed;

    int scroll_y_speed;

    /**
     * Image id passed to Gfx for the arrow graphics; its width and height also set aside room for
     * the arrows in layout, and zero skips the scrollbar block in paint().
     */
    int scroll_arrows;
    
    int scrollingStyle;
    /**
     * Target vertical offset for BOX_FAST_SCROLL, accumulated by scrollBoxToY and pinned to the
     * ends by paint().
     */
    int scroll_to_y;
    /**
     * Height seen in the previous paint; the sentinel -999 can never match a real height, so the
     * scrollbar is not drawn on the first paint after construction or initialize().
     */
    int lastHeight;

    private Smartbox()
    {
        
    }

    /**
     * max_lines is not read; both vectors start with room for SMARTBOX_SIZE entries and grow by
     * SMARTBOX_GROW.
     */
    public Smartbox( int box_width, int box_height, int box_flags, int max_lines )
    {
        flags = box_flags;
        width = box_width;
        height = box_height;
        scroll_arrows = 2;
        content = new Vector(SMARTBOX_SIZE, SMARTBOX_GROW);
        content_data = new Vector(SMARTBOX_SIZE, SMARTBOX_GROW);
        scrollingStyle = BOX_REGULAR_SCROLL;
        scroll_to_y = 0;
        lastHeight = -999;
    }

    /**
     * Reuses the box for new content: both vectors are emptied, the totals go back to zero and the
     * scrollbar is held back for one frame again. Scroll position, speeds and delays are left as
     * they were.
     */
    public void initialize( int box_width, int box_height, int box_flags )
    {
        flags = box_flags;
        width = box_width;
        height = box_height;
        //the memory efficient way
        content.removeAllElements();
        content_data.removeAllElements();

        content_width = 0;
        content_height = 0;

        scroll_to_y = 0;
        lastHeight = -999;
    }

    public void addReplaceableText( String text, int[] alignment_text_style_color_fg_color_bg, int[] alignment_text_style_color_fg_color_bg_highlighted, Hashtable params )
    {
        // Splits the text into pieces and replaces placeholders in each one; a piece that comes
        // back changed was a placeholder and is added with the highlighted style, all others with
        // the normal style.
        String text_breaked[] = Language.cutString( text );

        for( int i = 0; i < text_breaked.length; ++i )
        {
            String replaced_text = Language.replacePlaceholders(text_breaked[i], params);

            // Any piece in which a replacement happened counts as changed, even if only part of it
            // was a placeholder.
            if( text_breaked[i].equals( replaced_text ) )
            {
                addText( text_breaked[i], alignment_text_style_color_fg_color_bg );
            } else
            {
                addText( replaced_text, alignment_text_style_color_fg_color_bg_highlighted );
            }
        }

    }

    /**
     * Appends one text entry per line. The style array is stored by reference and its WIDTH and
     * HEIGHT slots are written here, so entries that share one array also share the size written
     * last.
     */
    public void addText( String text, int[] alignment_text_style_color_fg_color_bg )
    {
    	// Every line of this entry is as tall as the font in the style record.
    	int content_line_height = Gfx.getFontHeight( alignment_text_style_color_fg_color_bg[CONTENT_DATA_TEXT_FONT]);
        if( (flags & BOX_FLAG_NO_WORD_WRAP) == BOX_FLAG_NO_WORD_WRAP )
        {
            // In no-wrap mode the whole string, with special characters removed, becomes a single
            // entry measured at its real pixel width.
            String t = Language.removeSpecialChars( text );
        	int content_line_width = Gfx.getFont( alignment_text_style_color_fg_color_bg[CONTENT_DATA_TEXT_FONT] ).stringWidth(t);
            alignment_text_style_color_fg_color_bg[CONTENT_DATA_WIDTH] = content_line_width;
            alignment_text_style_color_fg_color_bg[CONTENT_DATA_HEIGHT] = content_line_height;
            content.addElement( t );
            content_data.addElement( alignment_text_style_color_fg_color_bg );

            if( (flags & BOX_FLAG_HORIZONTAL) == BOX_FLAG_HORIZONTAL )
            {
                content_width +=  content_line_width;
                content_height =  Math.max( content_height, content_line_height );

            } else
            {
                content_width = Math.max(content_width, content_line_width);
                content_height += content_line_height;
            }
        } else
        {
            //standard text block

            int icon = Gfx.getImageWidth( scroll_arrows );
            // Lines are broken to the box width minus the arrow image width, so the text never
            // runs under the scrollbar.
            String t[] = Language.breakLines( text, Gfx.getFont( alignment_text_style_color_fg_color_bg[CONTENT_DATA_TEXT_FONT] ), width-icon );
            // Each wrapped line is recorded at the full box width, not its measured width, so
            // content_width ends up equal to the box width.
            int content_line_width = width;
            alignment_text_style_color_fg_color_bg[CONTENT_DATA_WIDTH] = content_line_width;
            alignment_text_style_color_fg_color_bg[CONTENT_DATA_HEIGHT] = content_line_height;
            // All lines from one call share one style array, and each line adds one font height to
            // the content.
            for( int i = 0; i < t.length; ++i )
            {
                content.addElement( t[i] );
                content_data.addElement( alignment_text_style_color_fg_color_bg );
                content_height += content_line_height;
            }
            content_width = Math.max( content_width, content_line_width );
        }
    }

    /**
     * A spacer is an invisible row as tall as the given byte; its width is 1 so it still counts as
     * content when content_width would otherwise stay zero.
     */
    public void addSpacer( Byte spacing, int[] alignment_text_style_color_fg_color_bg )
    {
    	int content_line_height = (spacing).intValue();
        int content_line_width = 1;
        alignment_text_style_color_fg_color_bg[CONTENT_DATA_WIDTH] = content_line_width;
        alignment_text_style_color_fg_color_bg[CONTENT_DATA_HEIGHT] = content_line_height;
        content.addElement( spacing );
        content_data.addElement( alignment_text_style_color_fg_color_bg );
        content_width = Math.max( content_width, content_line_width );
        content_height += content_line_height;
    }

    /**
     * The image id is boxed as an Integer so paint() can tell images from spacers and text; the
     * row takes the image's own size.
     */
    public void addImage( int icon, int[] alignment_text_style_color_fg_color_bg )
    {
    	int content_line_height = Gfx.getImageHeight( icon );
    	int content_line_width = Gfx.getImageWidth( icon );
        Integer i = new Integer( icon );
        alignment_text_style_color_fg_color_bg[CONTENT_DATA_WIDTH] = content_line_width;
        alignment_text_style_color_fg_color_bg[CONTENT_DATA_HEIGHT] = content_line_height;
        content.addElement( i );
        content_data.addElement( alignment_text_style_color_fg_color_bg );
        content_width = Math.max( content_width, content_line_width );
        content_height += content_line_height;
    }

    /**
     * Builds one row with an image on the left and wrapped text to its right; the text width is
     * the box width minus the image width, the arrow image width and the spacer gap from slot 8.
     */
    public void addImageTextSet( String text, short imageID, short frameID, int[] alignment_text_style_color_fg_color_bg )
    {
        int icon = Gfx.getImageWidth( scroll_arrows );
        int imageWidth = Gfx.getImageWidth( imageID );
        int imageHeight = Gfx.getImageHeight( imageID );
        int spacer = alignment_text_style_color_fg_color_bg[CONTENT_DATA_IMAGETEXTPAIR_SPACER];
        String t[] = Language.breakLines( text, Gfx.getFont( alignment_text_style_color_fg_color_bg[CONTENT_DATA_TEXT_FONT] ), width-imageWidth-icon-spacer );

        int fontheight = Gfx.getFontHeight( alignment_text_style_color_fg_color_bg[CONTENT_DATA_TEXT_FONT] );
        // The row is as tall as the taller of the text block and the image. For example, three
        // lines of a 12 pixel font give 36, and a 30 pixel image leaves the row at 36.
        int content_line_height = Math.max( fontheight * t.length, imageHeight);
        int content_line_width = width;
        alignment_text_style_color_fg_color_bg[CONTENT_DATA_WIDTH] = content_line_width;
        alignment_text_style_color_fg_color_bg[CONTENT_DATA_HEIGHT] = content_line_height;
        ImageTextPair i = new ImageTextPair(imageID, frameID, t);
        content.addElement( i );
        content_data.addElement( alignment_text_style_color_fg_color_bg );
        content_height += content_line_height;
        content_width = Math.max( content_width, content_line_width );
    }

    /**
     * The row height comes from the left image only, and the width slot is set to 0 without
     * changing content_width, so a box holding only such rows has content_width 0 and paint()
     * returns early.
     */
    public void addDoubleImageNumberSet( short leftimageID, short leftframeID, short leftvalue, short rightimageID, short rightframeID, short rightvalue, int[] alignment_text_style_color_fg_color_bg )
    {

    	int imageHeight = Gfx.getImageHeight( leftimageID );
    	int content_line_width = 0;
    	int content_line_height = imageHeight;

    	alignment_text_style_color_fg_color_bg[CONTENT_DATA_WIDTH] = content_line_width;
        alignment_text_style_color_fg_color_bg[CONTENT_DATA_HEIGHT] = content_line_height;

        DoubleImageNumberPair i = new DoubleImageNumberPair(leftimageID, leftframeID, leftvalue, rightimageID, rightframeID, rightvalue);
        content.addElement( i );
        content_data.addElement( alignment_text_style_color_fg_color_bg );
        content_height += content_line_height;
    }



    /**
     * Draws one frame and advances the scroll by one step unless the game is paused, so speeds and
     * delays count in paint calls. The anchor shifts the box origin from the given point; 0 keeps
     * the point as the top left corner.
     */
    public void paint( Graphics g, int posX, int posY, int anchor )
    {
        // Empty content draws nothing, and this check also prevents the modulo by zero in the wrap
        // branch below.
        if( content_width == 0 || content_height == 0 )
        {
            return;
        }
        int custom_offset_x = posX;
        int custom_offset_y = posY;

        if( anchor != 0 )
        {
            // Centring subtracts half the box size. For example, posX 120 with width 100 and
            // HCENTER puts the left edge at 70.
            if( (anchor & Graphics.HCENTER) == Graphics.HCENTER )
            {
                custom_offset_x -= width / 2;
            } else if( (anchor & Graphics.RIGHT) == Graphics.RIGHT )
            {
                custom_offset_x -= width;
            }

            if( (anchor & Graphics.VCENTER) == Graphics.VCENTER )
            {
                custom_offset_y -= height / 2;
            } else if( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM )
            {
                custom_offset_y -= height;
            }
        }

        if( !HG.isPaused() )
        {
          switch( scrollingStyle )
          {
            case BOX_REGULAR_SCROLL:
            // Horizontal scrolling only runs when the content is wider than the box, but vertical
            // scrolling runs whatever the content height, and clamping below limits it.
            if( content_width > width )
            {
                if( scroll_x_delay > 0 )
                {
                    scroll_x_delay--;
                } else
                {
                    scroll_x += scroll_x_speed;
                }
            }
            if( scroll_y_delay > 0 )
            {
                scroll_y_delay--;
            } else
            {
                scroll_y += scroll_y_speed;
            }                   
            break;
          case BOX_FAST_SCROLL:
              // Fast scroll moves a fraction of the remaining distance each frame, using a
              // numerator and denominator pair from DrawFunctions.cameraSpeedMatrix picked by the
              // frame multiplier, so movement slows near the target.
              if (scroll_to_y < scroll_y)
              {
                  // if there is a scroll to the top
                  int speed = ((scroll_y - scroll_to_y) * DrawFunctions.cameraSpeedMatrix[frameMultiplier*2]) / DrawFunctions.cameraSpeedMatrix[(frameMultiplier*2) + 1];
                  // When the distance is so small that the fraction rounds to zero, the step is
                  // forced to 1 so the offset still reaches the target.
                  if( speed == 0 ) speed = 1;
                  scroll_y -= speed;
              }

              if (scroll_to_y > scroll_y)
              {
                  //if there is a scroll to the bottom
                  int speed = ((scroll_to_y - scroll_y) * DrawFunctions.cameraSpeedMatrix[frameMultiplier*2]) / DrawFunctions.cameraSpeedMatrix[(frameMultiplier*2) + 1];
                  if( speed == 0 ) speed = 1;
                  scroll_y += speed;
              }  
              break;
          }

          if( (flags & Smartbox.BOX_FLAG_SCROLL_WRAP) == Smartbox.BOX_FLAG_SCROLL_WRAP )
          {
          	// Java's % keeps the sign of the dividend, so negative offsets are brought back into
          	// range by adding the size. For example, scroll_x -30 with content_width 200 gives
          	// -30, then 170.
          	scroll_x = scroll_x % content_width;
          	scroll_y = scroll_y % content_height;
              if( scroll_x < 0 )
              {
                   scroll_x += content_width;
              }
              if( scroll_y < 0 )
              {
                   scroll_y += content_height;
              }
          } else
          if( (flags & Smartbox.BOX_FLAG_NO_WORD_WRAP) == Smartbox.BOX_FLAG_NO_WORD_WRAP )
          {
              if( scroll_x > content_width )
              {
                  // A ticker that has run past its end restarts with its start at the box's right
                  // edge.
                  scroll_x = -width;
              }
          } else
          {
              // Wrapped text clamps to 0 through content size minus box size. For example,
              // content_height 300 and height 100 allow scroll_y from 0 to 200.
              scroll_x = Util.clip(scroll_x, 0, content_width - width );
              scroll_y = Util.clip(scroll_y, 0, content_height - height );

              // Pinning the target at the ends stops repeated scrollBoxToY calls from pushing it
              // past the range, which would otherwise keep the next move waiting.
              if ( scrollingStyle == BOX_FAST_SCROLL )
              {
                  if ( scroll_y <= 0 )
                  {
                      scroll_to_y = 0;
                  }
                  if ( scroll_y >= content_height - height)
                  {
                      scroll_to_y = content_height - height;
                  }
              }
          }
        }


        // The caller's clip is saved here and restored after drawing; the early return for an
        // empty area happens before the clip is changed.
        int lastClip_x = g.getClipX();
        int lastClip_y = g.getClipY();
        int lastClip_height = g.getClipHeight();
        int lastClip_width = g.getClipWidth();
        // When the box starts above y zero, the box's own top is used instead of the old clip top.
        int clip_offset_y = lastClip_y;
        if( custom_offset_y < 0 )
        {
            clip_offset_y = custom_offset_y;
        }
        // The new clip is the box area cut to the caller's clip; width and height shrink when the
        // box sticks out past the right or bottom of that clip.
        int offset_x = Math.max( lastClip_x, custom_offset_x );
        int offset_y = Math.max( clip_offset_y, custom_offset_y );

        int smartbox_width = Math.min( lastClip_width - custom_offset_x + lastClip_x, width );
        int smartbox_height = Math.min( lastClip_height - custom_offset_y + clip_offset_y, height );

        if( smartbox_width <= 0 || smartbox_height <= 0 )
        {
            return;// out of boundaries
            
        }


        g.setClip( offset_x, offset_y, smartbox_width, smartbox_height );

        // The layout is chosen by scroll_x_speed, not by the flags: any nonzero horizontal speed
        // selects the horizontal drawing branch.
        if( scroll_x_speed == 0 )
        {
            // vertical layout: rows are stacked from the scrolled top edge
            int guide_y = -scroll_y;
            // guide_y is the row top relative to the box, starting at minus the scroll offset;
            // rows are skipped while they lie fully above the box, and the loop stops once guide_y
            // passes this border.
            int border = height + scroll_y;
            // Right and centred items move left by half the arrow width, or by about a quarter for
            // centred items, to leave room for the scrollbar.
            int arrow_offset = Gfx.getImageWidth( scroll_arrows ) / 2;
            int offset_arrow_y = Gfx.getImageHeight( scroll_arrows );

            for( int i = 0; i < content.size(); ++i )
            {
                Object element = content.elementAt( i );
                int[] data = (int[]) content_data.elementAt( i );
                // Fully hidden rows only advance guide_y, so later rows keep their correct
                // position.
                if( guide_y + data[CONTENT_DATA_HEIGHT] < 0 )
                {
                    guide_y += data[CONTENT_DATA_HEIGHT];
                    continue;
                }
                // offset_y is added for drawing and subtracted again after the entry, so guide_y
                // stays relative to the box.
                guide_y += offset_y;
                {
                    int alignment = data[CONTENT_DATA_ALIGNMENT] & (Graphics.HCENTER | Graphics.LEFT | Graphics.RIGHT);
                    int x = 0;
                    int y;
                    switch( alignment )
                    {
                        case Graphics.RIGHT:
                            // This test is true when there is no scroll and the content fits in
                            // the box, which means no scrollbar; the item then uses the full box
                            // width.
                            if (scroll_y <= 0 && height >= content_height - scroll_y)
                            {
                                x = offset_x + smartbox_width;
                            } else
                            {
                                x = offset_x + smartbox_width - arrow_offset;
                            }
                            y = guide_y;
                            alignment = Graphics.TOP | Graphics.RIGHT;
                            break;
                        case Graphics.HCENTER:
                            if (scroll_y <= 0 && height >= content_height - scroll_y)
                            {
                                x = offset_x + smartbox_width / 2;
                            } else
                            {
                                x = offset_x + smartbox_width / 2 - arrow_offset / 2 + 1;
                            }
                            y = guide_y;
                            alignment = Graphics.TOP | Graphics.HCENTER;
                            break;
                        case Graphics.LEFT:
                        default:
                            alignment = Graphics.TOP | Graphics.LEFT;
                            x = offset_x;
                            y = guide_y;
                            break;
                    }

                    if (element instanceof String)
                    {
                        int font = data[CONTENT_DATA_TEXT_FONT];
                        int style = data[CONTENT_DATA_TEXT_STYLE];
                        int color_font = data[CONTENT_DATA_TEXT_COLOR_FG];
                        int color_border = data[CONTENT_DATA_TEXT_COLOR_BG];
                        Gfx.drawString(g, x, y, (String) element, font, alignment, style, color_font, color_border);
                    }

                    // Images repeat the same horizontal placement as text, then draw frame 0 of
                    // the stored id.
                    if (element instanceof Integer)
                    {
                        switch( data[CONTENT_DATA_ALIGNMENT] & (Graphics.HCENTER | Graphics.LEFT | Graphics.RIGHT) )
                        {
                            case Graphics.RIGHT:
                                if (scroll_y <= 0 && height >= content_height - scroll_y)
                                {
                                    x = offset_x + smartbox_width;
                                } else
                                {
                                    x = offset_x + smartbox_width - arrow_offset;
                                }
                                y = guide_y;
                                alignment = Graphics.TOP | Graphics.RIGHT;
                                break;
                            case Graphics.HCENTER:
                                if (scroll_y <= 0 && height >= content_height - scroll_y)
                                {
                                    x = offset_x + smartbox_width / 2;
                                } else
                                {
                                    x = offset_x + smartbox_width / 2 - arrow_offset / 2 + 1;
                                }
                                y = guide_y;
                                alignment = Graphics.TOP | Graphics.HCENTER;
                                break;
                            case Graphics.LEFT:
                            default:
                                alignment = Graphics.TOP | Graphics.LEFT;
                                x = offset_x;
                                y = guide_y;
                                break;
                        }
                        int icon_small = ((Integer) element).shortValue();
                        Gfx.drawImage(g, x, y, icon_small, 0, alignment );
                    }

                    if (element instanceof Byte)
                    {
                        // spacers only take up room
                    }


                    if (element instanceof ImageTextPair)
                    {
                        ImageTextPair pair = (ImageTextPair)element;
                        short imageID = pair.ImageID;
                        short frameID = pair.frameID;
                        String[] t = pair.Text;
                        
                        // The vertical alignment bits of slot 0 place the image and the text block
                        // separately within the row height; with none of TOP, VCENTER or BOTTOM
                        // set, both start at the row top.
                        int off_y = guide_y;
                        //1. image
                        switch ( data[CONTENT_DATA_ALIGNMENT] & (Graphics.TOP | Graphics.VCENTER | Graphics.BOTTOM ) )
                        {
                            case Graphics.TOP:
                            off_y = guide_y;
                            break;
                            case Graphics.VCENTER:
                            // Centring subtracts half the image from the middle of the row. For
                            // example, a 36 pixel row and a 30 pixel image place the image 3
                            // pixels down.
                            off_y = guide_y + data[CONTENT_DATA_HEIGHT]/2 - Gfx.getImageHeight(imageID)/2;
                            break;
                            case Graphics.BOTTOM:
                            off_y = guide_y + data[CONTENT_DATA_HEIGHT] - Gfx.getImageHeight(imageID);
                            break;
                            default:
                        }
                        Gfx.drawImage( g, offset_x, off_y, imageID, frameID, Graphics.TOP | Graphics.LEFT );
                        //2. text
                        switch ( data[CONTENT_DATA_ALIGNMENT] & (Graphics.TOP | Graphics.VCENTER | Graphics.BOTTOM ) )
                        {
                            case Graphics.TOP:
                            off_y = guide_y;
                            break;
                            case Graphics.VCENTER:
                            off_y = guide_y + data[CONTENT_DATA_HEIGHT]/2 - (Gfx.getFontHeight( data[CONTENT_DATA_TEXT_FONT])*t.length)/2;
                            break;
                            case Graphics.BOTTOM:
                            off_y = guide_y + data[CONTENT_DATA_HEIGHT] - (Gfx.getFontHeight( data[CONTENT_DATA_TEXT_FONT])*t.length);
                            break;
                            default:
                        }

                        // Text starts to the right of the image plus the spacer gap, and each line
                        // moves down by one font height.
                        int drawID_offset_x = offset_x + Gfx.getImageWidth( imageID ) + data[CONTENT_DATA_IMAGETEXTPAIR_SPACER];
                        for ( int k=0; k < t.length; ++k )
                        {
                            int style = data[CONTENT_DATA_IMAGETEXTPAIR_STYLE];
                            int color_font = data[CONTENT_DATA_IMAGETEXTPAIR_COLOR_FG];
                            int color_border = data[CONTENT_DATA_IMAGETEXTPAIR_COLOR_BG];
                            Gfx.drawString(g, drawID_offset_x, off_y, t[k], data[CONTENT_DATA_IMAGETEXTPAIR_FONT], Graphics.TOP | Graphics.LEFT, style, color_font, color_border);
                            off_y +=Gfx.getFontHeight(data[CONTENT_DATA_IMAGETEXTPAIR_FONT]);
                        }
                    }

                    if ( element instanceof DoubleImageNumberPair )
                    {
                        DoubleImageNumberPair pair = (DoubleImageNumberPair)element;
                        short leftimageID = pair.leftImageID;
                        short leftframeID = pair.leftFrameID;
                        short leftvalue = pair.leftValue;
                        short rightimageID = pair.rightImageID;
                        short rightframeID = pair.rightFrameID;
                        short rightvalue = pair.rightValue;



                        // The left pair is drawn only for a value above zero; when it is drawn,
                        // the right pair starts halfway across the visible width, and otherwise it
                        // takes the left position.
                        int x_offset = offset_x;
                        if ( leftvalue > 0 )
                        {
                            Gfx.drawImage( g, offset_x, guide_y, leftimageID, leftframeID, Graphics.TOP | Graphics.LEFT );
                            int mini_offset_64_x = Gfx.getImageWidth( leftimageID );
                            Gfx.drawNumber(g, offset_x + mini_offset_64_x, guide_y + data[CONTENT_DATA_HEIGHT] / 2, leftvalue, 6, Graphics.TOP | Graphics.RIGHT | Graphics.VCENTER | Graphics.HCENTER);
                            x_offset += smartbox_width / 2;
                        }
                        

                        if ( rightvalue > 0 )
                        {
                            int drawID_offset_x = x_offset;
                            Gfx.drawImage( g, drawID_offset_x, guide_y, rightimageID, rightframeID, Graphics.TOP | Graphics.LEFT );
                            int mini_offset_64_x = Gfx.getImageWidth( rightimageID );
                            Gfx.drawNumber(g, drawID_offset_x + mini_offset_64_x, guide_y + data[CONTENT_DATA_HEIGHT] / 2, rightvalue, 6, Graphics.TOP | Graphics.RIGHT | Graphics.VCENTER | Graphics.HCENTER);

                        }
                    }

                    // Moves back to box-relative coordinates and steps to the next row, ready for
                    // the skip test and the border check.
                    guide_y -= offset_y;//for next iteration
                    guide_y += data[CONTENT_DATA_HEIGHT];
                }

                if ( guide_y > border )
                {
                    break;
                }
            }
            // The scrollbar clip is widened to the full canvas width so the arrows and bar can be
            // drawn right of the text area.
            if( scroll_arrows != 0 )
            {

                // *** Scrollbar ***
                g.setClip( offset_x, offset_y, Gfx.canvasWidth, smartbox_height );

                // The text area is registered every frame. The scrollbar areas are first set to -1
                // coordinates and only given real rectangles below when the bar is drawn, so a bar
                // hidden this frame keeps no touch area from an earlier one.
                Pointer.setPointerBox( Pointer.POINTER_INFO_TEXT_BOX, offset_x, offset_y, smartbox_width, smartbox_height );
                Pointer.setPointerBox( Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, -1, -1, -1, 1 );
                Pointer.setPointerBox( Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, -1, -1, -1, 1 );
                Pointer.setPointerBox( Pointer.POINTER_VERTICAL_SCROLL_BAR, -1, -1, -1, 1 );
                Pointer.setPointerBox( Pointer.POINTER_VERTICAL_SCROLL_BAR_SELECTOR, -1, -1, -1, 1 );
                
                // the bar is only drawn once the height has stayed the same for a frame
                if ( height < content_height && height == lastHeight )
                {
                    // arrows
                    Gfx.drawImage(g, offset_x + scrollbar_x_offset, offset_y + offset_arrow_y, scroll_arrows, 5, Graphics.BOTTOM | Graphics.HCENTER);
                    // The down arrow is anchored at its bottom edge to the bottom of the visible
                    // box, and the up arrow ends one arrow height below the top.
                    Gfx.drawImage(g, offset_x + scrollbar_x_offset, offset_y + smartbox_height - offset_arrow_y + offset_arrow_y, scroll_arrows, 6, Graphics.BOTTOM | Graphics.HCENTER);

                    // pointer areas
                    Pointer.setPointerBox( Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, offset_x + scrollbar_x_offset - Gfx.getImageWidth( scroll_arrows ) / 2, offset_y, Gfx.getImageWidth( scroll_arrows ), Gfx.getImageHeight( scroll_arrows ) );
                    Pointer.setPointerBox( Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, offset_x + scrollbar_x_offset - Gfx.getImageWidth( scroll_arrows ) / 2, offset_y + smartbox_height - offset_arrow_y, Gfx.getImageWidth( scroll_arrows ), Gfx.getImageHeight( scroll_arrows ) );
                

                    // The bar is only reached when height is less than content_height, so the
                    // divisor content_height - height below is always positive.
                    if( content_height > 0 )
                    {
                        // interval
                        final int scrollbarThickness = scale * 9 / 4;

                        // The thumb length is the track length times the visible share of the
                        // content, and its position maps the scroll range onto the remaining
                        // track. For example, height 100, 10 pixel arrows and content_height 400
                        // give a track of 80 and a thumb of 20; scroll_y 150 of 300 gives a
                        // position of 30.
                        final int scrollbarInterval = (height - offset_arrow_y * 2) * height / content_height;
                        final int scrollbarPos = scroll_y * (height - offset_arrow_y * 2 - scrollbarInterval) / (content_height - height);

                        // A black outline, a light fill one pixel in, and a darker left half form
                        // the thumb.
                        g.setColor(0, 0, 0);
                        g.fillRect(offset_x + scrollbar_x_offset - scrollbarThickness / 2, offset_y + offset_arrow_y + scrollbarPos, scrollbarThickness, scrollbarInterval);
                        g.setColor(0xEAE9ED);
                        g.fillRect(offset_x + scrollbar_x_offset - scrollbarThickness / 2 + 1, offset_y + offset_arrow_y + scrollbarPos + 1, scrollbarThickness - 2, scrollbarInterval - 2);
                        g.setColor(0x686481);
                        g.fillRect(offset_x + scrollbar_x_offset - scrollbarThickness / 2 + 1, offset_y + offset_arrow_y + scrollbarPos + 2, (scrollbarThickness+1)/2-2, scrollbarInterval-3);

                        // pointer areas
                        Pointer.setPointerBox( Pointer.POINTER_VERTICAL_SCROLL_BAR, offset_x + scrollbar_x_offset - Gfx.getImageWidth( scroll_arrows ) / 2, offset_y + offset_arrow_y, Gfx.getImageWidth( scroll_arrows ), smartbox_height - offset_arrow_y * 2 );
                        Pointer.setPointerBox( Pointer.POINTER_VERTICAL_SCROLL_BAR_SELECTOR, offset_x + scrollbar_x_offset - Gfx.getImageWidth( scroll_arrows ) / 2, offset_y + offset_arrow_y + scrollbarPos, Gfx.getImageWidth( scroll_arrows ), scrollbarInterval );
                    }
                }
                // Stored after each frame so the bar waits one frame whenever the height changes.
                lastHeight = height;

            }
        } else
        {
            // horizontal layout: entries are laid out left to right from the scrolled left edge
            int guide_x = -scroll_x;
            // In horizontal mode the loop walks entries left to right, skipping those fully left
            // of the box and stopping past the right border; only String entries are drawn, while
            // others only advance guide_x.
            int border_right = scroll_x + width;

            for( int i = 0; i < content.size(); ++i )
            {
                Object element = content.elementAt( i );
                int data[] = (int[]) content_data.elementAt( i );
                if( guide_x + data[CONTENT_DATA_WIDTH] < 0 )
                {
                    guide_x += data[CONTENT_DATA_WIDTH];
                } else
                {
                    int font = data[CONTENT_DATA_TEXT_FONT];
                    int style = data[CONTENT_DATA_TEXT_STYLE];
                    int color_font = data[CONTENT_DATA_TEXT_COLOR_FG];
                    int color_border = data[CONTENT_DATA_TEXT_COLOR_BG];
                    if( element instanceof String )
                    {
                        int alignment = data[CONTENT_DATA_ALIGNMENT] & (Graphics.HCENTER | Graphics.LEFT | Graphics.RIGHT);
                        int tempX = offset_x;
                        int tempAlignment = Graphics.TOP | Graphics.LEFT;

                        switch( alignment )
                        {
                            case Graphics.RIGHT:
                                tempX = offset_x + smartbox_width;
                                tempAlignment = Graphics.TOP | Graphics.RIGHT;
                                break;
                            case Graphics.HCENTER:
                                tempX = offset_x + smartbox_width / 2;
                                tempAlignment = Graphics.TOP | Graphics.HCENTER;
                                break;
                        }
                        // content wider than the box scrolls, so it is drawn left-aligned at its position
                        if ( width < content_width )
                        {
                            tempX = guide_x + offset_x;
                            tempAlignment = Graphics.TOP | Graphics.LEFT;
                        }

                        Gfx.drawString( g, tempX, offset_y, (String) element, font, tempAlignment, style, color_font, color_border );
                    }


                    guide_x += data[CONTENT_DATA_WIDTH];


                    if( guide_x > border_right )
                    {
                        break;
                    }
                }
            }

        }




        // Restores the caller's clip so later drawing is not limited to this box.
        g.setClip( lastClip_x, lastClip_y, lastClip_width, lastClip_height );
        
    }

    /**
     * Delays are counted in paint frames and only apply to BOX_REGULAR_SCROLL.
     */
    public void setScrollDelay( int delay_x, int delay_y )
    {
        scroll_x_delay = delay_x;
        scroll_y_delay = delay_y;
    }

    /**
     * Either branch stores speed_x unchanged; a nonzero horizontal speed also switches paint() to
     * horizontal layout.
     */
    public void setScrollSpeed( int speed_x, int speed_y )
    {
        int smoothspeed = speed_x + 0;

        if( smoothspeed > 0 )
        {
            scroll_x_speed = smoothspeed;

        } else
        {
            scroll_x_speed = speed_x;
        }
        scroll_y_speed = speed_y;
    }  

     /**
      * Switches to eased scrolling and moves the target by delta pixels; paint() later pins the
      * target to the valid range for word-wrapped boxes.
      */
     public void scrollBoxToY( int delta )
    {
        scrollingStyle = BOX_FAST_SCROLL;
        scroll_to_y += delta;
    }

     public void setScrollbarOffset( int offset )
     {
         scrollbar_x_offset = offset;
     }

  /**
   * Jumps straight to the given offsets and goes back to regular scrolling, which then uses the
   * stored speeds and delays; paint() still clamps or wraps the values.
   */
  public void setScrollPosition( int x, int y )
    {
        scroll_x = x;
        scroll_y = y;
        scrollingStyle = BOX_REGULAR_SCROLL;
    }

    /**
     * Changes the height of the smartbox. NOTE: it is called snap height because if the content of the smartbox is lower than the requested height,
     * then the height of the smartbox will be equal to the height of the content, but never less than the minimum.
     *
     * @param minHeight minimum height of the smartbox in pixels
     * @param pixelHeight height of the smartbox in pixels
     */
    public void snapHeight(int minHeight, int pixelHeight)
    {
	// For example, with content_height 80, pixelHeight 120 and minHeight 40 the result is 80; with
	// content_height 20 it is 40.
	height = Math.min(content_height, pixelHeight);
	height = Math.max(height, minHeight);
    }

        /**
     * Changes the height of the smartbox.
     *
     * @param height height of the smartbox in pixels
     */
    public void setHeight(int height)
    {
      // Setting a new height holds back the scrollbar for one frame, because it no longer matches
      // lastHeight.
      this.height = height;
    }

    /**
     * Returns the height of the smartbox.
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * Returns the width of the smartbox.
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * Returns the bit set given to the constructor or initialize().
     */
    public int getFlags()
    {
        return flags;
    }

    /**
     * Returns the total height of the content.
     */
    public int getContentHeight()
    {
        return content_height;
    }

    private static final void logMessage(String s)
    {
    }
  }
