/*
 * Runs the conversation minigame, in which the customer's tattoo wish is shown as a row of
 * animal-category slots and the player drops icons from a scrolling row into them. rollDemands
 * picks a tattoo, builds the wish and, on the animal path, calls initConversationMinigame to size
 * the icon row from the customer's difficulty value. manageConversation is then called once per
 * frame in the SHOW state: it moves the selector and icon row, resolves drops, and switches the
 * game to the research list once every slot is full or failed. getComparativeScore later compares
 * a tattoo's category counts with the wish. All state lives in public static fields that these
 * methods share.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

public class Conversation
{
      private static final int standard_scale = 2;
      private static final int scale = Config.SCALE;
      private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
      /**
       * It is multiplied and then divided in each step size, so it cancels out and each step is
       * simply scale * 2.
       */
      private static final int minigameFrameMultiplier = 2;
      public static final int MAXTIME = 50;
      /**
       * Three of these are added to the frame timer in initConversationMinigame.
       */
      public static final int WAITTIME = 20;
      public static final int CONVERSATION_STATE_INTRO = 0;
      public static final int CONVERSATION_STATE_SHOW = 1;
      public static final int CONVERSATION_STATE_CHOOSE = 2;
      public static final int CONVERSATION_STATE_CHOOSE_DONE = 3;
      public static final int CONVERSATION_STATE_FINISHING = 4;
      public static final int CONVERSATION_STATE_FINISHED = 5;
      /**
       * Icon count per animal category (0..3) for the chosen tattoo, read from columns 5..8 of its
       * tattooList row.
       */
      public static int[] categoryCounter;
      public static byte[][] showRounds;
      public static byte[][] shownOutput;
      public static int showTimer;
      public static int conversationState;
      public static int currentIcon;
      public static int numberOfIcons;
      public static int servedCustomer;
      public static int servedAt;
      public static int currentRound;
      public static int numberOfRounds;
      public static int durationPerRound;
      public static int conversationFieldMaxWidth;
      /**
       * Wanted category per slot, for up to five slots; only the first numberOfIcons entries are
       * used.
       */
      public static int[] customerSelection;
      /**
       * Filled when the minigame ends: the wanted category for a full slot, or 4 for a failed one,
       * which never matches any category.
       */
      public static int[] playerSelection;
      /**
       * Set to 1 once a base slot has been altered, so each base slot is altered at most once.
       */
      public static int[] selectionChanged;
      public static int conversationIconPosition;
      /**
       * Sub-icon scroll progress in thousandths of an icon; whole icons carry over into
       * conversationIconPosition.
       */
      public static int conversationIconFinePosition;
      public static int conversationIconSpeed;
      /**
       * Speed percentage, kept between 100 and 400 in manageConversation.
       */
      public static int conversationIconSpeedModifier;
      public static int conversationIconRowLength;
      public static int conversationIconRowWidth;
      /**
       * Category of each icon in the scrolling row; -1 marks a position that is empty or already
       * used.
       */
      public static int[] conversationIconsRow;
      /**
       * Number of correct icons dropped into each slot; -1 marks a slot that failed because of a
       * wrong icon.
       */
      public static int[] conversationIconsFill;
      public static int conversationIconsMaxFill;
      /**
       * Row index of the icon currently being dropped, captured when the drop starts.
       */
      public static int conversationSelectedIcon;
      public static int conversationSelectedIconYOffset;
      /**
       * Slot the selector currently sits on; conversationSelectorTarget is the slot it slides
       * toward and the slot that drops are scored against.
       */
      public static int conversationSelector;
      public static int conversationSelectorX;
      public static int conversationSelectorXDirection;
      public static int conversationSelectorY;
      public static int conversationSelectorYDirection;
      public static int conversationSelectorTarget;
      public static boolean conversationIconSelected;
      public static boolean conversationIconSpeedModifierPressed;
      /**
       * Frames left before an automatic drop; it is reset to conversationMaxTimer on every
       * selection.
       */
      public static int conversationTimer;
      public static int conversationMaxTimer;

      /**
       * Resets all minigame state and picks a tattoo for the customer at person index customer. On
       * the animal path it builds customerSelection and starts the minigame. Otherwise it only
       * stores the tattoo on the customer record.
       */
      public static void rollDemands(int customer, int billboard, boolean animals)
      {
            conversationIconSpeedModifier = 100;
            conversationIconPosition = 0;
            conversationIconFinePosition = 0;
            conversationSelectedIcon = 0;
            conversationSelectedIconYOffset = 0;
            conversationSelector = 0;
            conversationSelectorX = 0;
            conversationSelectorXDirection = 0;
            conversationSelectorY = 0;
            conversationSelectorYDirection = 0;
            conversationIconSpeedModifierPressed = false;
            conversationState = CONVERSATION_STATE_INTRO;
            showTimer = 20;
            numberOfIcons = 0;
            currentIcon = 0;
            servedCustomer = customer;
            servedAt = billboard;
            customerSelection = new int[5];
            playerSelection = new int[5];
            selectionChanged = new int[5];
            categoryCounter = new int[4];
            // The first draw is kept as-is unless a reputation branch below replaces it, so at or
            // above minReputationForOnlyHardTattooSelection it may be an unavailable tattoo.
            int rand = Util.random(Tattoo.maxTattooAvailableInLevel);
            if (Game.reputation <= Game.maxReputationForEasyTattooSelection)
            {
                  // At low reputation the code keeps redrawing until isTattooAvailable accepts the
                  // index.
                  for (; Tattoo.isTattooAvailable(rand) == false; rand = Util.random(Tattoo.maxTattooAvailableInLevel))
                  {
                  }
            }
            else if (Game.reputation < Game.minReputationForOnlyHardTattooSelection)
            {
                  // A random threshold between the two reputation limits is drawn. Reputations
                  // below it step forward cyclically to the next available tattoo, and those above
                  // it keep the raw draw. For example, with limits 10 and 30, reputation 20 is
                  // redirected whenever the draw lands above 20.
                  int breakevenreputation = Util.random(Game.maxReputationForEasyTattooSelection, Game.minReputationForOnlyHardTattooSelection);
                  if (Game.reputation < breakevenreputation)
                  {
                        for (;;)
                            if (Tattoo.isTattooAvailable(rand) == false)
                            {
                                rand += 1;
                                rand %= Tattoo.maxTattooAvailableInLevel;
                            }
                            else
                            {
                                break;
                            }
                  }
            }
            if (animals)
            {
                  int permutate = 0;
                  int permuateRoll = Util.random(100);
                  if (permuateRoll < Game.chanceToPermutate)
                  {
                        // The draw is clamped at zero so that a zero or negative
                        // permutateForMaxPenalty cannot produce negative steps.
                        permutate = Util.random(Game.permutateForMaxPenalty);
                        if (permutate < 0)
                        {
                              permutate = 0;
                        }
                  }
                  int differentAnimals = 0;
                  for (int i = 0; i < 4; i++)
                  {
                        categoryCounter[i] = DesignGameData.tattooList[rand][5 + i];
                        numberOfIcons += categoryCounter[i];
                        if (categoryCounter[i] > 0)
                        {
                              differentAnimals++;
                        }
                  }
                  // Each slot gets a random category whose count is non-zero, by probing forward
                  // from a random start. The counts themselves are not matched slot by slot, so a
                  // tattoo with counts {2,1,0,0} can yield {1,1,1}. Because customerSelection has
                  // five slots, the counts must sum to at most five.
                  for (int i = 0; i < numberOfIcons; i++)
                  {
                        int rand2 = Util.random(4);
                        while (categoryCounter[rand2 % 4] == 0)
                        {
                              rand2++;
                        }
                        customerSelection[i] = rand2 % 4;
                  }
                  // icons that may be changed are picked among the initial ones only
                  int baseIcons = numberOfIcons;
                  int permutationSteps = permutate;
                  // The step cap is 2 * baseIcons - 1, so three base icons allow at most five
                  // steps. With no base icons the cap is -1 and no permutation runs.
                  if (permutationSteps > baseIcons * 2 - 1)
                  {
                        permutationSteps = baseIcons * 2 - 1;
                  }
                  // Failed attempts, such as picking a slot that was already changed, spend only a
                  // loop, so this bound ends the loop even when the steps cannot be used up.
                  int maxLoops = 50;
                  while ((permutationSteps > 0) && (maxLoops > 0))
                  {
                        int kind = 0;
                        if (permutationSteps <= 1)
                        {
                              // With one step left, only kinds 0 and 1 are drawn, since they cost
                              // one step; kinds 2 and 3 cost two.
                              kind = Util.random(2);
                        }
                        else
                        {
                              kind = Util.random(4);
                        }
                        maxLoops--;
                        // Kind 0 appends an extra icon of a category the tattoo already has.
                        if ((kind == 0) && (numberOfIcons < 5))
                        {
                              int category = Util.random(4);
                              while (categoryCounter[category % 4] == 0)
                              {
                                    category++;
                              }
                              customerSelection[numberOfIcons] = (category % 4);
                              numberOfIcons += 1;
                              permutationSteps -= 1;
                        }
                        // Kind 1 switches an unchanged base slot to another category the tattoo
                        // has. It needs at least two categories, and drawing the slot's own
                        // category costs nothing and is retried later.
                        if (kind == 1)
                        {
                              int slot = Util.random(baseIcons);
                              if ((selectionChanged[slot] == 0) && (differentAnimals > 1))
                              {
                                    int category = Util.random(4);
                                    while (categoryCounter[category % 4] == 0)
                                    {
                                          category++;
                                    }
                                    if (customerSelection[slot] != category % 4)
                                    {
                                          customerSelection[slot] = (category % 4);
                                          selectionChanged[slot] = 1;
                                          permutationSteps -= 1;
                                    }
                              }
                        }
                        // Kind 2 appends an icon of a category the tattoo lacks. The guard of
                        // fewer than three categories ensures at least one zero count, so the
                        // probe ends. categoryCounter is not updated, so later picks still treat
                        // that category as absent.
                        if ((kind == 2) && (numberOfIcons < 5) && (differentAnimals < 3))
                        {
                              int category = Util.random(4);
                              while (categoryCounter[category % 4] != 0)
                              {
                                    category++;
                              }
                              customerSelection[numberOfIcons] = (category % 4);
                              numberOfIcons += 1;
                              permutationSteps -= 2;
                              differentAnimals++;
                        }
                        // Kind 3 replaces an unchanged base slot with a category the tattoo lacks,
                        // at a cost of two steps.
                        if (kind == 3)
                        {
                              int slot = Util.random(baseIcons);
                              if ((selectionChanged[slot] == 0) && (differentAnimals < 3))
                              {
                                    int category = Util.random(4);
                                    while (categoryCounter[category % 4] != 0)
                                    {
                                          category++;
                                    }
                                    customerSelection[slot] = (category % 4);
                                    selectionChanged[slot] = 1;
                                    permutationSteps -= 2;
                                    differentAnimals++;
                              }
                        }
                  }
                  initConversationMinigame();
            }
            else
            {
                  // The person's kind minus PEOPLE_KIND_CUSTOMER gives the index into
                  // AIControl.customers. The tattoo index is stored plus one.
                  int custIndex = MovingObjects.people[customer][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
                  AIControl.customers[custIndex][AIControl.CUSTOMER_STATUS_ATTRIBUTE] = (short) (rand + 1);
            }
      }

    /**
     * Sizes and fills the scrolling icon row from the served customer's conversation difficulty
     * value. With 2 icons and a value of 60, the fill is 3 per slot, the timer is 2 * 20 + 59 = 99
     * frames, and the speed is 185 thousandths of an icon per frame.
     */
    public static void initConversationMinigame()
    {
        int custIndex = MovingObjects.people[servedCustomer][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
        short patience = AIControl.customers[custIndex][AIControl.CUSTOMER_CONVERSATION_DIFFICULTY];
        int[] placedIcons = new int[4];
        boolean[] alreadyPlaced = new boolean[4];
        for (int i = 0; i < 4; i++)
            alreadyPlaced[i] = false;
        // The per-slot fill and the row composition grow with the difficulty value, while the
        // timer shrinks as it grows.
        conversationIconsMaxFill = patience / 40 + 2;
        conversationMaxTimer = (100 - patience) / 17 * 20 + WAITTIME * 3 - 1;
        conversationTimer = conversationMaxTimer;
        conversationIconSpeed = (patience * 2 + 250) / 2;
        int mustFill = conversationIconsMaxFill * numberOfIcons;
        // The fill per slot is adjusted so that the total needed stays between 6 and 15. For
        // example, with 1 icon and a fill of 3, the fill rises to 6.
        while (mustFill < 6)
        {
            conversationIconsMaxFill++;
            mustFill += numberOfIcons;
        }
        while (mustFill > 15)
        {
            conversationIconsMaxFill--;
            mustFill -= numberOfIcons;
        }
        mustFill = conversationIconsMaxFill * numberOfIcons;
        // With 6 needed and a value of 60, this gives 10 icons of the wanted categories and 6 *
        // 1400 / 1000 = 8 icons of other categories, so the row holds 18.
        int totalWrong = mustFill * (300 - patience * 2) / 100;
        int totalRight = mustFill * (500 + patience * 15) / 1000;
        int totalIcons = 0;
        conversationIconRowLength = totalWrong + totalRight + totalIcons;
        conversationIconsFill = new int[numberOfIcons];
        conversationIconsRow = new int[conversationIconRowLength];
        for (int i = 0; i < conversationIconRowLength; i++)
            conversationIconsRow[i] = -1;
        int allocat = 0;
        // The first count is dealt round-robin over customerSelection, so a wish of {1,1} puts all
        // 10 icons on category 1. Each category dealt here is flagged alreadyPlaced.
        while (allocat < totalWrong)
        {
            for (int i = 0; i < numberOfIcons; i++)
            {
                if (allocat >= totalWrong)
                    continue;
                placedIcons[customerSelection[i]]++;
                alreadyPlaced[customerSelection[i]] = true;
                allocat++;
            }
        }
        allocat = 0;
        // The second count is dealt round-robin over the categories the wish lacks. In the
        // example, 8 icons split 3, 3 and 2 across categories 0, 2 and 3.
        while (allocat < totalRight)
        {
            for (int i = 0; i < 4; i++)
            {
                if (alreadyPlaced[i])
                    continue;
                if (allocat >= totalRight)
                    continue;
                placedIcons[i]++;
                allocat++;
            }
        }
        for (int iconType = 0; iconType < 4; iconType++)
        {
            for (int num = 0; num < placedIcons[iconType]; num++)
            {
                // Each icon takes a random free position, probing forward with wrap-around. The
                // row length equals the number of icons placed, so every position ends up filled.
                int whereToPlace = Util.random(conversationIconRowLength);
                while (conversationIconsRow[whereToPlace] >= 0)
                {
                    whereToPlace++;
                    if (whereToPlace == conversationIconRowLength)
                        whereToPlace = 0;
                }
                conversationIconsRow[whereToPlace] = iconType;
            }
        }
        conversationSelector = 0;
        conversationSelectorTarget = 0;
        conversationIconSelected = false;
        TattooDrawFunctions.triggerHelpArrow = false;
    }

    /**
     * Starts dropping the icon under the cursor, unless the selector's slot has failed or is full.
     * The timer is restarted either way.
     */
    public static void selectionMade()
    {
        if ((conversationIconsFill[conversationSelector] != -1) && (conversationIconsFill[conversationSelector] < conversationIconsMaxFill))
        {
            conversationSelectedIcon = (conversationIconPosition + conversationIconRowLength) % conversationIconRowLength;
            conversationIconSelected = true;
            conversationSelectedIconYOffset = 1;
        }
        conversationTimer = conversationMaxTimer;
    }

    /**
     * Per-frame update; only the SHOW state does any work here.
     */
    public static void manageConversation()
    {
        switch (conversationState)
        {
            case CONVERSATION_STATE_INTRO:
                break;
            case CONVERSATION_STATE_SHOW:
                if (Tattoo.tattooTextOutputCounter > 0)
                    Tattoo.tattooTextOutputCounter--;
                //Selection of icons by left and right key
                if (conversationSelectorXDirection == 1)
                {
                    // The selector slides by scale * 2 pixels per frame. After one slot width it
                    // advances a slot, and it stops on the target.
                    conversationSelectorX += scale * 2 * minigameFrameMultiplier / minigameFrameMultiplier;
                    if (conversationSelectorX > TattooDrawFunctions.spacerIcons + Gfx.getImageWidth(46))
                    {
                        conversationSelectorX = 0;
                        conversationSelector++;
                        if (conversationSelectorTarget == conversationSelector)
                            conversationSelectorXDirection = 0;
                    }
                }
                //Selection of an icon by hitting the trigger
                if (conversationSelectorYDirection == 1)
                {
                    conversationSelectorY += scale * 2 * minigameFrameMultiplier / minigameFrameMultiplier;
                    // With scale 2, the selector moves down 4 pixels a frame, triggers the
                    // selection at 12 after three frames, and then moves back up.
                    if (conversationSelectorY >= scale * 6 / 1)
                    {
                        selectionMade();
                        conversationSelectorYDirection = -1;
                    }
                }
                else if (conversationSelectorYDirection == -1)
                {
                    conversationSelectorY -= scale * 2 * minigameFrameMultiplier / minigameFrameMultiplier;
                    if (conversationSelectorY <= 0)
                    {
                        conversationSelectorY = 0;
                        conversationSelectorYDirection = 0;
                    }
                }
                //Help arrow
                TattooDrawFunctions.triggerHelpArrow = false;
                int neededIcon = customerSelection[conversationSelectorTarget];
                // The arrow is shown when the icon under the cursor is the category the target
                // slot wants. Used positions hold -1 and never match.
                if (neededIcon == conversationIconsRow[(conversationIconPosition + conversationIconRowLength) % conversationIconRowLength])
                {
                    TattooDrawFunctions.triggerHelpArrow = true;
                }
                if (conversationIconSpeedModifierPressed)
                {
                    // Each frame with the press flag set adds 25, up to 400, and clears the flag,
                    // so holding must set it again every frame. Without a press the value halves
                    // its distance to 100, for example 400, 250, 175, 137.
                    conversationIconSpeedModifier += 25;
                    if (conversationIconSpeedModifier > 400)
                        conversationIconSpeedModifier = 400;
                    conversationIconSpeedModifierPressed = false;
                }
                else
                {
                    conversationIconSpeedModifier += 100;
                    conversationIconSpeedModifier /= 2;
                }
                //Movement of icons
                conversationIconFinePosition += (conversationIconSpeed * conversationIconSpeedModifier / 100);
                conversationIconPosition += (conversationIconFinePosition / 1000);
                conversationIconFinePosition %= 1000;
                if (conversationIconPosition >= conversationIconRowLength)
                    conversationIconPosition = 0;
                //New icon selection
                if (conversationIconSelected)
                {
                    conversationSelectedIconYOffset++;
                    // selectionMade sets the offset to 1, so the drop resolves three frames later
                    // against the target slot.
                    if (conversationSelectedIconYOffset == 4)
                    {
                        conversationIconSelected = false;
                        conversationSelectedIconYOffset = 0;
                        if (customerSelection[conversationSelectorTarget] == conversationIconsRow[conversationSelectedIcon])
                        {
                            conversationIconsFill[conversationSelectorTarget]++;
                            // The text id is one of three consecutive ids picked at random from
                            // the group for the remaining count.
                            TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65553 + 3 * (conversationIconsMaxFill - conversationIconsFill[conversationSelectorTarget]) + Util.random(3)));
                            Tattoo.tattooTextOutputCounter = 80;
                            if (conversationIconsMaxFill - conversationIconsFill[conversationSelectorTarget] == 0)
                                Sound.queueSound(21);
                        }
                        else
                        {
                            // A wrong icon fails the whole slot, and it can no longer be selected
                            // or filled.
                            conversationIconsFill[conversationSelectorTarget] = -1;
                            TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65565 + Util.random(3)));
                            Tattoo.tattooTextOutputCounter = 80;
                            Sound.queueSound(7);
                        }
                        // The used icon is removed from the row, so it cannot be picked again.
                        conversationIconsRow[conversationSelectedIcon] = -1;
                    }
                    // A target slot that is full or failed moves the selector to the next open
                    // slot.
                    if ((conversationIconsFill[conversationSelectorTarget] == -1) || (conversationIconsFill[conversationSelectorTarget] == conversationIconsMaxFill))
                    {
                        moveSelectorRight();
                    }
                }
                // The minigame ends when no slot is both unfailed and below the maximum fill.
                int newMode = 1;
                for (int i = 0; i < numberOfIcons; i++)
                {
                    if ((conversationIconsFill[i] >= 0) && (conversationIconsFill[i] < conversationIconsMaxFill))
                    {
                        newMode = 0;
                    }
                }
                if (newMode == 1)
                {
                    for (int i = 0; i < numberOfIcons; i++)
                    {
                        if (conversationIconsFill[i] == conversationIconsMaxFill)
                            playerSelection[i] = customerSelection[i];
                        else
                            playerSelection[i] = 4;
                    }
                    Game.conversationMode = false;
                    Game.researchListMode = true;
                    Game.researchListModeKind = 0;
                    Game.justKeypressed = 8;
                    ListControl.initResearchList(Game.researchListModeKind);
                    int additionalOffset = Gfx.getImageHeight(354);
                    // The list height subtracts the ad offset, the solve box and a bottom margin
                    // that drops the image height when PSX controls are present.
                    if (J2MEActivity.getInstance().hasPSXControls())
                        additionalOffset = 0;
                    
                    int listHeight = Gfx.canvasHeight - HG.adMobOffset()- ConversationDrawFunctions.solveBoxHeight - (scale * 2 / 2 + additionalOffset);
                    ListDrawFunctions.prepareResearchList(listHeight);
                    ListDrawFunctions.offsetY = TattooDrawFunctions.barY + Gfx.getImageHeight(32) + Gfx.getImageHeight(34) - (Gfx.getImageHeight(34) - scale * 13 / 4) - (ListDrawFunctions.tattooListStartY + ListDrawFunctions.tattooListHeight);
                }
                conversationTimer--;
                // When the timer runs out, a drop is forced as if the trigger were pressed, and
                // selectionMade restarts the timer.
                if (conversationTimer == 0)
                    conversationSelectorYDirection = 1;
                break;
            case CONVERSATION_STATE_CHOOSE:
                break;
            case CONVERSATION_STATE_CHOOSE_DONE:
                break;
        }
    }

    /**
     * Scans the slots after conversationSelector for the first one that is neither failed nor
     * full, and sets it as the target with the slide started. Setting i to the end stops the scan.
     * For example, fills {3,-1,1} with a maximum of 3 from slot 0 target slot 2. It returns false,
     * changing nothing, when no open slot remains.
     */
    public static boolean moveSelectorRight()
    {
        boolean collision = false;
        int givenSlot = conversationSelector;
        for (int i = givenSlot; i < numberOfIcons - 1; i++)
        {
            givenSlot++;
            if ((conversationIconsFill[givenSlot] >= 0) && (conversationIconsFill[givenSlot] < conversationIconsMaxFill))
            {
                conversationSelectorTarget = givenSlot;
                conversationSelectorXDirection = 1;
                i = numberOfIcons - 1;
                collision = true;
            }
        }
        return collision;
    }

    public static void finishChoose()
    {
        conversationState = CONVERSATION_STATE_CHOOSE_DONE;
    }

    /**
     * Scores tattoo tatoo against the wish, starting from 2 points per icon. Each slot the player
     * got wrong costs 3 when player input is used. Per category, each icon the tattoo has beyond
     * the wish costs 2. Each wished icon it lacks costs 1 if the tattoo has that category and 2 if
     * it does not.
     */
    public static int getComparativeScore(int tatoo, boolean dontTakePlayerInput)
    {
        byte[] correctNumber = new byte[5];
        byte[] intendedNumber = new byte[5];
        int score = 0;
        int waseinalulu = 0;
        for (int i = 0; i < 4; i++)
            correctNumber[i] = (byte) (DesignGameData.tattooList[tatoo][5 + i]);
        score = 2 * numberOfIcons;
        waseinalulu = 2 * numberOfIcons;
        if (dontTakePlayerInput)
        {
            for (int i = 0; i < numberOfIcons; i++)
            {
                intendedNumber[customerSelection[i]]++;
            }
        }
        else
        {
            for (int i = 0; i < numberOfIcons; i++)
            {
                intendedNumber[customerSelection[i]]++;
                if (customerSelection[i] != playerSelection[i])
                    score -= 3;
            }
        }
        for (int i = 0; i < 5; i++)
        {
            int difference = correctNumber[i] - intendedNumber[i];
            if (difference > 0)
                score -= difference * 2;
            if (difference < 0)
            {
                if (correctNumber[i] > 0)
                    score -= -difference * 1;
                else
                    score -= -difference * 2;

            }
        }
        // Because the raw score is at most 2n, the normed value is at most 127 and is clamped at
        // 0. For example, a wish {0,0,1} scored against tattoo counts {1,0,0,0} loses 1 and 2,
        // giving 3, a normed 3 * 64 / 6 + 63 = 95, and a result of 3095.
        int normedScore = ((score * 64) / waseinalulu + 63);
        if (normedScore < 0)
            normedScore = 0;
        score = 1000 * score + normedScore;
        return score;
    }
}
