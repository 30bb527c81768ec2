package app.fenlelia;

/**
 * This class chooses cards for the hand of who 2-4, working from card ids 0-35 where rank is id /
 * 4 and suit is id % 4. HandLayout keeps hands in descending id order, so scanning from the end
 * meets lower ranks first.
 */
public class HandEvaluator {
   protected int[] handCodes;
   protected int handSize;
   protected int[] tableCodes;
   protected int tableSize;

   public HandEvaluator() {
      super();
      // The array holds up to 36 ids plus the -1 end marker written by loadHand.
      this.handCodes = new int[37];
      this.tableCodes = new int[37];
   }

   /** Returns the rank of a card id (0-35), or -1 for an invalid id. */
   static int rankOf(int card) {
      int rank;
      try {
          if ((card < 0) || (card > 35)) {
              AppUtil.logEvent("", "L1_V", "card_" + card);
          return -1;
          }
          // For example, id 22 gives rank 5 and suit 2. Ranks run 0-8 and suits 0-3.
          rank = card / 4;
      }
      catch (Exception e1)
      {
          AppUtil.logEvent("", "L1_V", e1.getMessage());
          return -1;
      }
      catch (StackOverflowError e)
      {
          AppUtil.logEvent("", "L1_V", e.getMessage());
          return -1;
      }
      return rank;
   }

   /** Returns the suit of a card id (0-35), or -1 for an invalid id. */
   static int suitOf(int card) {
      int suit;
      try
      {
          if ((card < 0) || (card > 35)) {
              AppUtil.logEvent("", "L1_Mt", "card_" + card);
              return -1;
          }
          suit = card % 4;
      }
      catch (Exception e1)
    {
            AppUtil.logEvent("", "L1_Mt", e1.getMessage());
      return -1;
    }
    catch (StackOverflowError e)
    {
            AppUtil.logEvent("", "L1_Mt", e.getMessage());
      return -1;
    }
      return suit;
   }

   /** Copies the card ids of the player's hand and of the table; both lists end with -1. */
   protected void loadHand(int who) {
       try
       {
      // Counts and end markers are reset first, so a rejected who or a null hand leaves both lists
      // empty.
      this.tableSize = 0;
      this.handSize = 0;
      this.tableCodes[0] = -1;
      this.handCodes[0] = -1;
      if ((who < 2) || (who > 4)) {
      AppUtil.logEvent("", "L1_SHT", "who_" + who);
      return;
      }

      HandLayout hand = AppUtil.getHand(who);
      if (hand == null) {
          AppUtil.logEvent("", "L1_SHT", "h_null");
      }
      else {
          int index;

              this.handSize = hand.getCardCount();
              // Table cards keep the order of AppUtil.sentList, and findBestCounter treats the last
              // one as the card to beat.
              this.tableSize = (AppUtil.sentList.size());
              index = 0;
              while (index < this.handSize) {
                  this.handCodes[index] = (hand.getCard(index).cardId);
                  index = index + 1;
              }

              this.handCodes[index] = -1;
              index = 0;
              while (index < this.tableSize) {
                  this.tableCodes[index] = AppUtil.sentList.get(index).cardId;
                  index = index + 1;
              }

              this.tableCodes[index] = -1;
      }
       }
       catch (Exception e1)
       {
       AppUtil.logEvent("", "L1_SHT", e1.getMessage());
       }
       catch (StackOverflowError e)
       {
           AppUtil.logEvent("", "L1_SHT", e.getMessage());
       }
   }

   /** Tells whether a card of the same rank lies on the table. */
   protected boolean isOnTable(int card) {
       boolean found;
       try
       {
      found = false;
      int index = 0;
      while (index < this.tableSize) {
          if (rankOf(card) == rankOf(this.tableCodes[index])) {
              found = true;
              break;
          }

          index = index + 1;
      }
       }
       catch (Exception e1)
       {
              AppUtil.logEvent("", "L1_OT", e1.getMessage());
             found = false;
       }
       catch (StackOverflowError e)
       {
               AppUtil.logEvent("", "L1_OT", e.getMessage());
       found = false;
       }
       return found;
   }

   /** Index of the card to lead with: the last non-trump card, else the last card; -1 if none. */
   int findLastNonTrump(int who) {
       int result = -1;

       try {
           if ((who < 2)||(who > 4)) {
               AppUtil.logEvent("", "L1_M", "mov_" + who);
               return result;
           }

           this.loadHand(who);
           boolean found = false;
           // Scanning from the end, the first non-trump found has the lowest id among the
           // non-trumps, and so the lowest rank.
           int index = this.handSize - 1;
           while (true) {
               if (index < 0) {
                   break;
               }

               if (HandEvaluator.suitOf(this.handCodes[index]) != AppUtil.gameState.trumpSuit) {
                   result = index;
                   found = true;
                   break;
               }

               index = index - 1;
           }

           if (found) {
               return result;
           }

           // If every card is a trump, the last card, the lowest trump, is chosen. An empty hand
           // falls through to -1.
           if (this.handSize > 0) {
               return this.handSize - 1;
           }
       }
       catch (Exception e1) {
           AppUtil.logEvent("", "L1_M", e1.getMessage());

       }
      catch (StackOverflowError e)
      {
          AppUtil.logEvent("", "L1_M", e.getMessage());
      }
       return result;
   }

   /** Index of a non-trump card whose rank is already on the table; -1 if none. */
   int findLastAddable(int who) {
       int result = -1;
       try {
           if ((who < 2) || (who > 4)) {
               AppUtil.logEvent("", "L1_A", "mov_" + who);
               return result;
           }

       this.loadHand(who);
          int index = this.handSize - 1;
           while (true) {
               if (index < 0) {
                   break;
               }

               if ((HandEvaluator.suitOf(this.handCodes[index]) != AppUtil.gameState.trumpSuit)
                       && (isOnTable(this.handCodes[index]))) {
                   result = index;
                   break;
               }

               index = index - 1;
           }
       }
       catch (Exception e1) {
       AppUtil.logEvent("", "L1_A", e1.getMessage());
       }
      catch (StackOverflowError e)
      {
          AppUtil.logEvent("", "L1_A", e.getMessage());
      }
       return result;
   }

   /**
    * This makes the same choice as findLastAddable; only the log tag for a rejected who differs.
    */
   int findLastAddableSafe(int who) {
          int result = -1;
       try {
           if ((who < 2) || (who > 4)) {
               AppUtil.logEvent("", "L1_A2", "mov_" + who);
                return result;
           }
        result = this.findLastAddable(who);
       }catch (Exception e1) {
       AppUtil.logEvent("", "L1_A2", e1.getMessage());
       }
      catch (StackOverflowError e)
      {
          AppUtil.logEvent("", "L1_A2", e.getMessage());
      }
       return result;
   }

   /** Index of a card beating the last table card: a higher card of its suit, else a trump; -1 if none. */
   int findBestCounter(int who) {
       int result;
      int noMove = -1;
      try {
          if ((who < 2) || (who > 4)) {
              AppUtil.logEvent("", "L1_An", "mov_" + who);
              return noMove;
          }

      this.loadHand(who);
      if (this.tableSize == 0) {
          AppUtil.logEvent("", "L1_An", "cntT_0");
          result = -1;
          return result;
      }

      // Only the most recent table card is answered.
      int attackCard = this.tableCodes[this.tableSize - 1];
      result = -1;
      int index = this.handSize - 1;
      while (index >= 0) {
          // Example with trump suit 1, attack id 10 (rank 2, suit 2) and hand 30, 14, 5. From the
          // end, 5 is suit 1, while 14 is suit 2 with rank 3, so index 1 is chosen over 30.
          if ((HandEvaluator.suitOf(this.handCodes[index]) == HandEvaluator.suitOf(attackCard))
                  && (HandEvaluator.rankOf(this.handCodes[index]) > HandEvaluator.rankOf(attackCard))) {
              result = index;
              return result;
          }

          index = index - 1;
      }

      // A trump is played only against a non-trump. Against a trump, only a higher trump found by
      // the loop above counts.
      if (HandEvaluator.suitOf(attackCard) != AppUtil.gameState.trumpSuit) {
          index = this.handSize - 1;
          while (index >= 0) {
              if (HandEvaluator.suitOf(this.handCodes[index])
                      == AppUtil.gameState.trumpSuit) {
                  result = index;
                  return result;
              }

              index = index - 1;
          }

          result = -1;
          return result;
      }

      result = -1;

      }catch (Exception e1) {
          AppUtil.logEvent("", "L1_An", e1.getMessage());
          result = -1;
      }
      catch (StackOverflowError e)
      {
          AppUtil.logEvent("", "L1_An", e.getMessage());
          result = -1;
      }
      return result;
   }
}
