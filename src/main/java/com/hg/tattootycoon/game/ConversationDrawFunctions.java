/*
 * Sets the conversation minigame's layout and draws it, passing both steps to TattooDrawFunctions
 * with the conversation game style, and fills the customer text box with the opening text.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;

public class ConversationDrawFunctions
{
      private static final int standard_scale = 2;
      private static final int scale = Config.SCALE;
      public static int symbolImage;
      public static int symbolWidth;
      public static int symbolHeight;
      public static int arrowImage;
      public static int arrowWidth;
      public static int arrowHeight;
      public static int solveBoxX;
      public static int solveBoxY;
      public static int solveBoxHeight;
      public static int solveBoxWidth;
      public static int spacer;
      public static int customerFieldX;
      public static int customerFieldY;
      public static int customerFieldWidth;
      public static int customerFieldHeight;
      public static int offsetX;
      public static int offsetY;

      public static void prepareConversationLayout()
      {
            Tattoo.areaWidth = 30;
            // With scale 2 this is 20. The same height is subtracted again when Conversation sizes
            // the research list.
            solveBoxHeight = 20 * scale / 2;

            // The solve box height must be set first, since it bounds both layout heights. spacer
            // is used with whatever value it holds at this point.
            TattooDrawFunctions.maxHeight = Gfx.canvasHeight - Gfx.getImageHeight(355) - solveBoxHeight - spacer;
            TattooDrawFunctions.minHeight = solveBoxHeight;

            TattooDrawFunctions.prepareMinigameLayout(TattooDrawFunctions.GAMESTYLE_CONVERSATION);

            TattooDrawFunctions.fillTattooCustomerBox(Language.get(196609));
            // Resets the countdown that the SHOW state decrements and that each new customer
            // message sets to 80.
            Tattoo.tattooTextOutputCounter = 0;
      }

      public static void drawConversation(Graphics g, boolean doTheLoop, boolean hilight)
      {
            TattooDrawFunctions.drawMinigame(g, TattooDrawFunctions.GAMESTYLE_CONVERSATION, doTheLoop);
      }
}
