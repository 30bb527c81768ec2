/*
 * Repeats DefenseStrategy's add and answer methods under other log tags and changes how a lead is
 * chosen. findLastNonTrump always reads the defender's hand first. Against a single defender card
 * it leads through chooseLowestSafe, which asks isLowerSameSuit about each card; otherwise it
 * leads a non-trump that no defender card of its suit outranks, within rank limits. Whenever its
 * own search finds nothing, control drops to DefenseStrategy.findLastNonTrump, which reloads the
 * hand and may try findWinningCard.
 */
package app.fenlelia;

public class SafeDefenseStrategy extends DefenseStrategy
{
    /**
     * Returns the lead index for player mov (2 to 4), or -1 for another mov. Unlike the parent,
     * answerCards is loaded on every call, not only when nothing is pending.
     */
    @Override
    int findLastNonTrump(int mov)
    {
        int i, of8 = -1, mast;
        boolean isMin;

        try
        {
            if (mov < 2 || mov > 4)
            {
                AppUtil.logEvent("", "L3_M", "mov_" + mov);
                return -1;
            }

            loadHand(mov);

            // Both chooseLowestSafe and the suit test below need answerCards and answerCount
            // filled first.
            loadAnswers(AppUtil.gameState.getDefender());

            // With one defender card the choice skips cards that isLowerSameSuit reports.
            if (answerCount == 1)
            {
                return chooseLowestSafe(mov);
            }

            of8 = -1;

            // rank of the last non-trump card, -1 when there is none
            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf(handCodes[i]) != AppUtil.gameState.trumpSuit)
                {
                    of8 = rankOf(handCodes[i]);
                    break;
                }
            }

            // A card qualifies when no answer card of its suit ranks higher, it is not a trump, it
            // is at most 3 ranks above of8, and it is rank 5 or lower or twice its rank plus
            // discardCount is under 16. Example: of8 2, rank 5, 3 pending: 5 - 2 = 3 and 5 is at
            // most 5, so it is led; rank 6 fails with 6 - 2 = 4.
            for (i = handSize - 1; i >= 0; i--)
            {
                mast = suitOf(handCodes[i]);

                // no answer card of this suit ranks above it
                isMin = true;

                for (int k = 0; k < answerCount; k++)
                {
                    if (suitOf(answerCards[k]) == mast && rankOf(answerCards[k]) > rankOf(handCodes[i]))
                    {
                        isMin = false;
                        break;
                    }
                }

                if (isMin &&
                        mast != AppUtil.gameState.trumpSuit &&
                        (of8 == -1 || rankOf(handCodes[i]) - of8 <= 3) &&
                        (rankOf( handCodes[ i ] ) <= 5 || rankOf( handCodes[ i ] ) * 2 + discardCount < 16))
                {
                    return i;
                }
            }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L3_M", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L3_M", e.getMessage());
        }

        // Also reached after any caught error; the parent reloads the hand and applies its own
        // lead rules.
        i = super.findLastNonTrump( mov );

        return i;
    }

    /**
     * Same selection and rank limits as DefenseStrategy.findLastAddable; only the log tags
     * differ.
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
                AppUtil.logEvent("", "L3_A", "mov_" + mov);
                return -1;
            }

            loadHand(mov);

            // The first qualifying table pair fills lastTrumpMastLow and each later one overwrites
            // lastTrumpMastHigh; both feed the first preference below.
            for (i = 0; i < tableSize - 1; i++)
            {
                if (rankOf( tableCodes[i] ) < 8 &&
                        suitOf( tableCodes[i] ) != AppUtil.gameState.trumpSuit &&
                        suitOf( tableCodes[ i + 1 ] ) == AppUtil.gameState.trumpSuit)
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

            // Only trumps reach this pass, since every non-trump passing isOnTable was returned
            // above.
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
            AppUtil.logEvent("", "L3_A", e.getMessage());
            i = -1;
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L3_A", e.getMessage());
            i = -1;
        }

        return i;
    }

    /**
     * Same as DefenseStrategy.findLastAddableSafe, including reliance on the hand from the
     * previous loadHand call.
     */
    @Override
    int findLastAddableSafe(int mov)
    {
        int i;

        try
        {
            if (mov < 2 || mov > 4)
            {
                AppUtil.logEvent("", "L3_A2", "mov_" + mov);
                return -1;
            }

            // Low non-trumps (rank under 6) come first; the wider non-trump search needs two or
            // fewer pending cards.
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
            AppUtil.logEvent("", "L3_A2", e.getMessage());
            i = -1;
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L3_A2", e.getMessage());
            i = -1;
        }

        return i;
    }

    /**
     * Answers the last table card for player ans (2 to 4) with the same four passes and rank
     * limits as DefenseStrategy.findBestCounter.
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
                AppUtil.logEvent("", "L3_An", "ans_" + ans);
                return -1;
            }

            loadHand(ans);

            if ( tableSize == 0 )
            {
                AppUtil.logEvent("", "L3_An", "cntT");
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

                    if (i > 0 && rankOf( handCodes[ i ] ) == rankOf( handCodes[ i - 1 ] ))
                    {
                        // This minMast > 0 test acts like the parent's >= 0: a candidate at index
                        // 0 is only set on the last iteration, after which no paired card can
                        // follow.
                        if (minMast > 0)
                        {
                            if ((rankOf( handCodes[ i ] ) - rankOf( handCodes[ minMast ] )) >
                                    (rankOf( handCodes[ minMast ] ) - rankOf( lastTableCode )) ||
                                    rankOf( handCodes[ i ] ) >= 7)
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
                // No rank comparison with the table card is made in this pass; a held-back high
                // trump ends it.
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
                    else if (minMast < 0)
                    {
                        minMast = i;
                    }
                }
            }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L3_An", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L3_An", e.getMessage());
        }

        return minMast;
    }

    /**
     * Reports whether card ranks below the single card in answerCards: against a trump, every
     * non-trump is lower and a trump only with smaller rank; against a non-trump, only a smaller
     * card of the same suit is lower. Example: defender holds trump rank 4: non-trump rank 8 gives
     * true, trump rank 2 true, trump rank 6 false. Cards outside 0 to 35 and more than one answer
     * card give false.
     */
    protected boolean isLowerSameSuit(int card)
    {
        boolean isLowerSame = false;

        try
        {
            if (card < 0 || card > 35)
            {
                AppUtil.logEvent("", "SameMast3", "card_" + card);
                return false;
            }

            if (answerCount > 1)
            {
                return false;
            }

            if (suitOf(answerCards[0]) == AppUtil.gameState.trumpSuit)
            {
                if (suitOf(card) != AppUtil.gameState.trumpSuit)
                {
                    return true;
                }

                if (rankOf( card )  < rankOf( answerCards[ 0 ] ))
                {
                    isLowerSame = true;
                }

                return isLowerSame;
            }

            if (suitOf(card) == suitOf(answerCards[0]))
            {
                if (rankOf( card )  < rankOf( answerCards[ 0 ] ))
                {
                    isLowerSame = true;
                }
            }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L3_SM", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L3_SM", e.getMessage());
        }

        return isLowerSame;
    }

    /**
     * Scans from the end for a non-trump, then a trump, that isLowerSameSuit does not report, and
     * returns its index; answerCards must already hold the single defender card. If every card is
     * reported, DefenseStrategy.findLastNonTrump decides, reloading the hand for mov, which is the
     * only use of mov here.
     */
    protected int chooseLowestSafe(int mov)
    {
        int i;

        try
        {
            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf(handCodes[i]) != AppUtil.gameState.trumpSuit &&
                        !isLowerSameSuit(handCodes[i]))
                {
                    return i;
                }
            }

            for (i = handSize - 1; i >= 0; i--)
            {
                if (suitOf(handCodes[i]) == AppUtil.gameState.trumpSuit &&
                        !isLowerSameSuit(handCodes[i]))
                {
                    return i;
                }
            }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "L3_LM", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "L3_LM", e.getMessage());
        }

        i = super.findLastNonTrump(mov);

        return i;
    }
}
