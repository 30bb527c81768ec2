/*
 * Chooses a card index from a player's hand for three moves: leading (findLastNonTrump), adding to
 * the table (findLastAddable, findLastAddableSafe) and answering the last table card
 * (findBestCounter). Most of them first call loadHand, which here also stores the size of
 * AppUtil.pendingList in discardCount. They then mostly scan handCodes from the last index down
 * and return the first index that passes their rules, or -1. discardCount enters several rank
 * limits, so high cards are held back more as it grows. loadAnswers copies the defender's cards
 * into answerCards for findWinningCard to compare against, and caught errors end in -1 or the
 * inherited choice.
 */
package app.fenlelia;

public class DefenseStrategy extends HandEvaluator
{
    /**
     * Card ids filled by loadAnswers and ended by a -1 marker; 37 slots hold up to 36 cards plus
     * the marker.
     */
    protected int[] answerCards = new int[37];
    protected int answerCount;
    /**
     * Size of AppUtil.pendingList at the last loadHand call.
     */
    protected int discardCount;

    /**
     * Returns the lead index for player mov (2 to 4), or -1 for another mov. With nothing pending
     * it first tries findWinningCard against the defender's cards. Otherwise, or when that finds
     * nothing, it seeks two neighbouring cards of equal rank from the end of the hand. If that
     * search finds nothing or an error is caught, the inherited findLastNonTrump decides.
     */
    @Override
    int findLastNonTrump(int mov)
    {
        int i = -1;
        int k;
        int lastNonTrump;
        int trumpCount;

        try
        {
            if (mov < 2 || mov > 4)
            {
                AppUtil.logEvent("", "L2_M", "mov_" + mov);
                return -1;
            }

            loadHand(mov);

            if(discardCount == 0)
            {
                loadAnswers(AppUtil.gameState.getDefender());

                i = findWinningCard();

                if (i >= 0)
                {
                    return i;
                }
            }

            // index of the last non-trump card, -1 when the hand holds only trumps
            lastNonTrump = -1;

            for (k = handSize - 1; k >= 0; k--)
            {
                if (suitOf(handCodes[k]) != AppUtil.gameState.trumpSuit)
                {
                    lastNonTrump = k;
                    break;
                }
            }

            // Trumps across the whole hand; holding more than one lets a trump pair be led below.
            trumpCount = 0;

            for (int ii = 0; ii < handSize; ii++)
            {
                if (suitOf(handCodes[ii]) == AppUtil.gameState.trumpSuit )
                {
                    trumpCount++;
                }
            }

            // look for two neighbouring cards of equal rank
            for (k = handSize - 1; k >= 1; k--)
            {
                // The first pair from the end that breaks the limits ends the search; lower pairs
                // are not tried.
                if (rankOf(handCodes[k]) == rankOf(handCodes[ k - 1]))
                {
                    // Limits: at most two ranks above the last non-trump card, and twice the rank
                    // plus discardCount rounded down to even at most 14. Example: rank 5 with 5
                    // pending gives 10 + 4 = 14 and passes; rank 6 gives 16 and stops.
                    if (rankOf(handCodes[k]) - rankOf(handCodes[lastNonTrump]) > 2 ||
                            rankOf(handCodes[k]) * 2 + discardCount / 2 * 2 > 14)
                    {
                        break;
                    }

                    // The rank clause here already holds after the check above, so a pair is led
                    // when both cards are non-trump or when more than one trump is held.
                    if ((suitOf(handCodes[k]) != AppUtil.gameState.trumpSuit &&
                            suitOf(handCodes[k - 1]) != AppUtil.gameState.trumpSuit) ||
                            (trumpCount > 1 && rankOf(handCodes[k]) * 2 + discardCount / 2 * 2 <= 14))
                    {
                        // If the card at k is the trump, its partner at k - 1 is returned instead.
                        if ( suitOf( handCodes[ k ] ) == AppUtil.gameState.trumpSuit )
                        {
                            k--;
                        }

                        return k;
                    }
                }
            }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_M", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_M", e.getMessage());
        }

        i = super.findLastNonTrump( mov );

        return i;
    }

    /**
     * Returns a card index player mov (2 to 4) may add, or -1. Preference order: a card below rank
     * 8 of a suit the table shows followed by a trump, then any non-trump passing isOnTable, then
     * a card passing isOnTable within limits set by the trump count and discardCount.
     */
    @Override
    int findLastAddable(int mov)
    {
        int i;
        int k;
        int count;
        int lastTrumpMastLow = -1;
        int lastTrumpMastHigh = -1;
        try
        {
            if (mov < 2 || mov > 4)
            {
                AppUtil.logEvent("", "L2_A", "mov_" + mov);
                return -1;
            }

            loadHand(mov);

            // A non-trump table card below rank 8 followed directly by a trump records its suit:
            // the first match fills lastTrumpMastLow, each later one overwrites lastTrumpMastHigh,
            // and unmatched slots stay -1.
            for (i = 0; i < tableSize - 1; i++)
            {
                if (rankOf( tableCodes[i] ) < 8 &&
                        suitOf( tableCodes[i] ) != AppUtil.gameState.trumpSuit &&
                        suitOf( tableCodes[ i + 1 ] ) == AppUtil.gameState.trumpSuit )
                {
                    if (lastTrumpMastLow < 0)
                    {
                        lastTrumpMastLow = suitOf( tableCodes[ i ] );
                    }
                    else
                    {
                        lastTrumpMastHigh = suitOf( tableCodes[ i ] );
                    }
                }
            }

            for (i = handSize - 1; i >= 0; i--)
            {
                if ((suitOf( handCodes[i] ) == lastTrumpMastLow ||
                        suitOf( handCodes[i] ) == lastTrumpMastHigh ) &&
                        isOnTable( handCodes[ i ] ) &&
                        rankOf( handCodes[ i ] ) < 8)
                {
                    return i;
                }
            }

            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf( handCodes[i] ) != AppUtil.gameState.trumpSuit &&
                        isOnTable( handCodes[ i ] ) )
                {
                    return i;
                }
            }

            count = 0;

            for (k = 0; k < handSize; k++)
            {
                if (suitOf( handCodes[k] ) == AppUtil.gameState.trumpSuit)
                {
                    count++;
                }
            }

            // Every non-trump passing isOnTable was returned above, so only trumps reach here.
            // With two or more trumps, one is taken at rank 4 or below or when twice its rank plus
            // discardCount is under 16 (rank 6: 3 pending gives 15, taken; 4 pending gives 16,
            // refused); with nothing pending the first one is taken anyway.
            for (i = handSize - 1; i >= 0; i--)
            {
                if (isOnTable( handCodes[ i ] ) )
                {
                    if (count > 1 && (rankOf( handCodes[ i ] ) <= 4 ||
                            rankOf( handCodes[ i ] ) * 2 + discardCount < 16))
                    {
                        return i;
                    }

                    if (discardCount == 0)
                    {
                        return i;
                    }
                }
            }

            i = -1;
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_A", e.getMessage());
            i = -1;
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_A", e.getMessage());
            i = -1;
        }

        return i;
    }

    /**
     * Offers a non-trump passing isOnTable, first one below rank 6, then any rank but only with
     * two or fewer pending; it never offers a trump. It does not call loadHand, so it reads the
     * hand and discardCount left by the latest loadHand call.
     */
    @Override
    int findLastAddableSafe(int mov)
    {
        int i;

        try
        {
            if (mov < 2 || mov > 4)
            {
                AppUtil.logEvent("", "L2_A2", "mov_" + mov);
                return -1;
            }

            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf(handCodes[i]) != AppUtil.gameState.trumpSuit &&
                        rankOf(handCodes[i]) < 6 &&
                        isOnTable(handCodes[i]))
                {
                    return i;
                }
            }

            if (discardCount <= 2)
            {
                for (i = handSize - 1; i >= 0; i--)
                {
                    if (suitOf(handCodes[i]) != AppUtil.gameState.trumpSuit &&
                            isOnTable(handCodes[i]))
                    {
                        return i;
                    }
                }
            }

            i = -1;
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_A2", e.getMessage());
            i = -1;
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_A2", e.getMessage());
            i = -1;
        }

        return i;
    }

    /**
     * Returns the index player ans (2 to 4) answers the last table card with, or -1 when the table
     * is empty or nothing fits. Passes: same suit and higher rank with isOnTable, then without it,
     * then a trump against a non-trump table card with isOnTable, then without it. A trump above
     * rank 5 is held back while more than two cards are pending, and a caught error returns
     * whatever minMast holds.
     */
    @Override
    int findBestCounter(int ans)
    {
        int i;
        int minMast = -1;
        int lastTableCode;

        try
        {
            if (ans < 2 || ans > 4)
            {
                AppUtil.logEvent("", "L2_An", "ans_" + ans);
                return -1;
            }

            loadHand(ans);

            if ( tableSize == 0 )
            {
                AppUtil.logEvent("", "L2_An", "cntT");
                return -1;
            }

            lastTableCode = tableCodes[tableSize - 1];

            // same suit and higher rank, playable
            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf(handCodes[i]) == suitOf(lastTableCode) &&
                        rankOf(handCodes[i]) > rankOf(lastTableCode) &&
                        isOnTable(handCodes[i]))
                {
                    // If the first match is a held-back trump, the pass ends rather than trying
                    // lower indices.
                    if (suitOf(handCodes[i]) != AppUtil.gameState.trumpSuit ||
                            rankOf(handCodes[i]) <= 5 ||
                            discardCount <= 2)
                    {
                        return i;
                    }

                    break;
                }
            }

            // same suit and higher rank, preferring a card that has a pair
            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf(handCodes[i]) == suitOf(lastTableCode) &&
                        rankOf(handCodes[i]) > rankOf(lastTableCode))
                {
                    if (suitOf(handCodes[i]) == AppUtil.gameState.trumpSuit &&
                            rankOf(handCodes[i]) > 5 &&
                            discardCount > 2)
                    {
                        break;
                    }

                    // A card with an equal-rank neighbour at i - 1 is preferred, but the first
                    // unpaired candidate replaces it when closer to the table card than to this
                    // card, or when this card is rank 7 or more. Example: table rank 2, minMast
                    // rank 3, pair rank 5: 5 - 3 = 2 exceeds 3 - 2 = 1, so minMast is returned.
                    if (i > 0 && rankOf(handCodes[i]) == rankOf(handCodes[i - 1]) )
                    {
                        if (minMast >= 0)
                        {
                            if ((rankOf(handCodes[i]) - rankOf(handCodes[minMast])) >
                                    (rankOf(handCodes[minMast]) - rankOf(lastTableCode)) ||
                                    rankOf(handCodes[i]) >= 7)
                            {
                                i = minMast;
                            }
                        }

                        return i;
                    }

                    if (minMast == -1)
                    {
                        minMast = i;
                    }
                }
            }

            if (minMast >= 0)
            {
                return minMast;
            }

            // beat a non-trump card with a trump
            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf(handCodes[i]) == AppUtil.gameState.trumpSuit &&
                        suitOf(lastTableCode) != AppUtil.gameState.trumpSuit &&
                        isOnTable(handCodes[i]))
                {
                    if (rankOf(handCodes[i]) < 6 || discardCount <= 2)
                    {
                        return i;
                    }

                    break;
                }
            }

            // minMast is still -1 here, so this pass fills it with its first unpaired trump, which
            // is also the final fallback.
            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf(handCodes[i]) == AppUtil.gameState.trumpSuit &&
                        suitOf(lastTableCode) != AppUtil.gameState.trumpSuit)
                {
                    if (rankOf(handCodes[i]) >= 6 && discardCount > 2)
                    {
                        break;
                    }

                    if (i > 0 && rankOf( handCodes[ i ] ) == rankOf( handCodes[ i - 1 ] ))
                    {
                        // A paired trump must outrank the table card; an unpaired trump met
                        // earlier wins if the pair is more than two ranks higher. Example:
                        // unpaired rank 2, pair rank 5: 5 - 2 = 3, so the rank 2 trump is
                        // returned.
                        if (rankOf( handCodes[ i ] ) > rankOf( lastTableCode ))
                        {
                            if (minMast >= 0)
                            {
                                if ((rankOf( handCodes[ i ] ) - rankOf( handCodes[ minMast ] )) > 2)
                                {
                                    i = minMast;
                                }

                                return i;
                            }

                            return i;
                        }
                    }
                    else if (minMast == -1)
                    {
                        minMast = i;
                    }
                }
            }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_An", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_An", e.getMessage());
        }

        return minMast;
    }

    /**
     * Returns the hand index of a trump ranking above the trump seen in answerCards, or -1. Only
     * the two lowest-index trumps are weighed, only when the hand forms at most three runs of
     * equal rank, and the count of the chosen rank in the hand is checked against answerCount.
     */
    protected int findWinningCard()
    {
        int cardCode, maxDefVal, maxNonTrump, inc, val, i;

        try
        {
            maxDefVal = -1;

            // Scanning down to index 0 leaves maxDefVal at the rank of the lowest-index trump in
            // answerCards, or -1 with none.
            for (i = answerCount - 1; i >= 0; i--)
            {
                if (suitOf(answerCards[i]) == AppUtil.gameState.trumpSuit)
                {
                    maxDefVal = rankOf(answerCards[i]);
                }
            }

            // maxNonTrump covers all cards, trumps too: it starts at 1 and adds one per
            // neighbouring pair of differing rank, so ranks 2, 2, 5, 7 give 3. cardCode and inc
            // hold ranks, not card codes.
            maxNonTrump = 1;
            cardCode = -1;
            inc = -1;

            for (i = handSize - 1; i >= 0; i--)
            {
                // The two slots shift as trumps are met from the end, so inc ends as the rank of
                // the lowest-index trump and cardCode as the one just above it; with one trump
                // cardCode holds it and inc stays -1.
                if (suitOf(handCodes[i]) == AppUtil.gameState.trumpSuit)
                {
                    if (cardCode < 0)
                    {
                        cardCode = rankOf(handCodes[i]);
                    }
                    else if (inc < 0)
                    {
                        inc = rankOf(handCodes[i]);
                    }
                    else
                    {
                        val = rankOf(handCodes[i]);
                        cardCode = inc;
                        inc = val;
                    }
                }

                if (i > 0 && rankOf(handCodes[i]) != rankOf(handCodes[i - 1]))
                {
                    maxNonTrump++;
                }
            }

            if (cardCode > maxDefVal && countValue(cardCode) <= answerCount )
            {
                if (maxNonTrump <= 2)
                {
                    return findCardIndex(cardCode, AppUtil.gameState.trumpSuit);
                }

                if (maxNonTrump <= 3 && inc >= 0)
                {
                    return findCardIndex(cardCode, AppUtil.gameState.trumpSuit);
                }
            }

            // With three runs, cardCode still comes first if it beats maxDefVal and its rank count
            // is within answerCount or unique in the hand; otherwise inc is taken when cardCode's
            // rank is unique.
            if (inc > maxDefVal)
            {
                if (maxNonTrump <= 2 && countValue(inc) <= answerCount)
                {
                    return findCardIndex(inc, AppUtil.gameState.trumpSuit);
                }

                if (maxNonTrump <= 3)
                {
                    if (cardCode > maxDefVal && (countValue(cardCode ) <= answerCount || countValue( cardCode) == 1))
                    {
                        return findCardIndex(cardCode, AppUtil.gameState.trumpSuit);
                    }

                    if (countValue(cardCode) == 1 && countValue(inc) <= answerCount)
                    {
                        return findCardIndex(inc, AppUtil.gameState.trumpSuit);
                    }
                }
            }

            return -1;
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_TE", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_TE", e.getMessage());
        }

        return -1;
    }

    /**
     * If the inherited load throws, discardCount keeps its old value.
     */
    @Override
    protected void loadHand(int mov)
    {
        try
        {
            super.loadHand(mov);

            discardCount = AppUtil.pendingList.size();
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_SHT", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_SHT", e.getMessage());
        }
    }

    /**
     * Returns the lowest hand index holding rank valuu in suit mastt, or -1; a rank outside 0 to 9
     * or a suit outside 0 to 3 is logged and gives -1.
     */
    protected int findCardIndex(int valuu, int mastt)
    {
        int k;

        try
        {
            if (valuu < 0 || valuu > 9)
            {
                AppUtil.logEvent("", "L1_S", "val_" + valuu);
                return -1;
            }

            if (mastt < 0 || mastt > 3)
            {
                AppUtil.logEvent("", "L1_S", "mast_" + mastt);
                return -1;
            }

            for (k = 0; k < handSize; k++)
            {
                if (rankOf(handCodes[k]) == valuu &&
                        suitOf(handCodes[k]) == mastt)
                {
                    return k;
                }
            }

            return -1;
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_Se", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_Se", e.getMessage());
        }

        return -1;
    }


    /**
     * Copies the card ids of player ans's hand into answerCards and ends them with -1. answerCount
     * is reset first, so a null hand leaves none; an ans outside 1 to 4 is only logged and the
     * lookup still runs.
     */
    protected void loadAnswers(int ans)
    {
        try
        {
            answerCount = 0;
            answerCards[0] = -1;

            if (ans < 1 || ans > 4)
            {
                AppUtil.logEvent("", "L2_S", "ans_" + ans);
            }

            HandLayout hLay = AppUtil.getHand(ans);

            if (hLay == null)
            {
                AppUtil.logEvent("", "L2_S", "h_null_ans_" + ans);
                return;
            }

            answerCount = hLay.getCardCount();

            for (int i = 0; i < answerCount; i++)
            {
                answerCards[i] = hLay.getCard(i).cardId;
            }

            answerCards[answerCount] = -1;
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_S", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_S", e.getMessage());
        }
    }

    /**
     * Counts hand cards of rank valuu in any suit; a rank outside 0 to 9 gives 0, so the -1 rank
     * of a missing trump counts as 0.
     */
    protected int countValue(int valuu)
    {
        int cntt = 0;

        try
        {
            if (valuu < 0 || valuu > 9)
            {
                AppUtil.logEvent("", "L1_BC", "val_" + valuu);
                return 0;
            }

            for (int i = 0; i < handSize; i++)
            {
                if (rankOf(handCodes[i]) == valuu)
                {
                    cntt++;
                }
            }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L2_BC", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L2_BC", e.getMessage());
        }

        return cntt;
    }
}
