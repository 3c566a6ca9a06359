/*
 * Runs one round of a swipe quiz: each card shows a colored shape with text built from parts, and
 * the player swipes left or right to judge whether the card matches its answer. updateEx moves a
 * state machine in gameData.st through several stages: the card slides in, the game waits for a
 * swipe, the card slides out, a miss animation plays after a wrong answer, and the next question
 * is set up. Each update also ticks the timer and pushes its digits into display slots. renderEx
 * reads the same gameData counters to place the card, and when gDat.ura > 0 it hands off to
 * RenderUra, which draws the layout mirrored. After the last question the results go to gDat and
 * Settings, and the result state is pushed.
 */
package com.eltemex.marubatsu;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CColor;
import lib.eltemex.CPoint;
import lib.eltemex.CRect;
import lib.eltemex.RKGameState;
import lib.eltemex.RKLib;

public class GameScreen extends RKGameState
{
    /**
     * Display slots 0 to 3 hold the four timer digits pushed in updateEx.
     */
    private final int GM_PATAID_TIME = 0;
    /**
     * Slot 10 is drawn as the question label, and slots 11 and 12 hold the tens and ones digits of
     * the 1-based question number.
     */
    private final int GM_PATAID_QUES = 10;

    /**
     * Shape codes are the ones digit of a question or answer value; 0 means the value names no
     * shape.
     */
    private final int GSHAPE_NO = 0;
    private final int GSHAPE_CIRCLE = 1;
    private final int GSHAPE_TRI = 2;
    private final int GSHAPE_SQUARE = 3;
    private final int GSHAPE_STAR = 4;
    private final int GSHAPE_HEART = 5;
    private final int GSHAPE_SPADE = 6;
    private final int GSHAPE_DIA = 7;
    private final int GSHAPE_CLOV = 8;
    public static final int GSHAPE_MAX = 9;

    /**
     * Example: 123 gives 3, the square code.
     */
    public static int GSHAPE_GET(int v) {
        return (v % 10);
    }

    /**
     * Color codes are the tens digit; 0 means no color is named.
     */
    private final int GCOLOR_NO = 0;
    private final int GCOLOR_RED = 1;
    private final int GCOLOR_BLUE = 2;
    private final int GCOLOR_YELLOW = 3;
    private final int GCOLOR_GREEN = 4;
    private final int GCOLOR_PURPLE = 5;
    private final int GCOLOR_WHITE = 6;
    public static final int GCOLOR_MAX = 7;

    /**
     * Example: 123 gives 2, the blue code; the final % 10 drops the hundreds digit.
     */
    public static int GCOLOR_GET(int v) {
        return (v / 10 % 10);
    }

    /**
     * A hundreds digit marks a card whose text puts the shape part before the color part; ansCheck
     * ignores it through q % 100.
     */
    private boolean GQUES_REV(int v) {
        return (v >= 100);
    }

    public static final int QUES_MAX = 51;

    /**
     * Swipe state of the current card: none, finger down but not yet past the threshold, or swiped
     * left or right.
     */
    private final int TPF_NO = 0;
    private final int TPF_ON = 1;
    private final int TPF_L = 2;
    private final int TPF_R = 3;

    /**
     * Update counts for the swipe-out, the slide-in and the miss sweep, then the horizontal
     * distance in pixels a drag must exceed to count as a swipe.
     */
    private final int MOVC_CTT = 4;
    private final int QMOV_CTT = 8;
    private final int MISS_CTT = 45;
    private final int TMOV_SZ = 32;

    /**
     * GMST_MISS is entered only after a wrong swipe; the other states follow each other in this
     * order.
     */
    private final int GMST_QMOV = 0;
    private final int GMST_ANS = 1;
    private final int GMST_AMOV = 2;
    private final int GMST_MISS = 3;
    private final int GMST_NEXT = 4;
    private final int GMST_END = 5;

    private int rscore;

    /**
     * Holds the whole round: state, animation counters, question and answer arrays, index, score
     * and timer.
     */
    private GM_DAT gameData;

    /**
     * Mixed with the question index and value to vary which connector text part mojiPicU picks.
     */
    private int randomOffset;

    /**
     * A card matches when its last two digits equal the answer, or when it names only a color or
     * only a shape and that part agrees. Example: q = 20 (blue, no shape) and a = 25 match because
     * both tens digits are 2. In normal mode a left swipe claims a match and a right swipe a
     * mismatch; mirrored mode swaps the sides, as RenderUra swaps the icons too.
     */
    private boolean ansCheck(int q, int a, int tpf) {
        boolean ok = (q % 100 == a) ||
                (GSHAPE_GET(q) == GSHAPE_NO && GCOLOR_GET(q) == GCOLOR_GET(a)) ||
                (GCOLOR_GET(q) == GCOLOR_NO && GSHAPE_GET(q) == GSHAPE_GET(a));
        if(gDat.ura > 0) {
            return (ok && tpf == TPF_R || (!ok && tpf == TPF_L));
        } else {
            return (ok && tpf == TPF_L || (!ok && tpf == TPF_R));
        }
    }

    /**
     * -1 while the round runs; a tap on the close button sets it to 0, which also switches the
     * drawn close icon.
     */
    private int closeButtonState = -1;

    /**
     * Sets up the display slots and the random offset before any update, so the first render
     * already has the question number and text variant.
     */
    public GameScreen(Game g) {
        super(g, 320);

        glGame.ShowAd(false);

        gameData = new GM_DAT();

        gDat.pataInit();
        // question number display starts at 01
        gDat.pataSet(GM_PATAID_QUES + 1, 0);
        gDat.pataSet(GM_PATAID_QUES + 2, 1);
        randomOffset = RKLib.rand(10);
        Assets.playMusic(Assets.MUSICNO_GAME);
    }

    @Override
    public void updateEx() {
        // Once the close button is pressed, all game logic stops. Only pushState runs after
        // that.
        if(closeButtonState != -1) {
            if(closeButtonState == 0) {
                gDat.pushState(gDat.GMSTATE_MAINMENU);
            }
            return;
        }

        // Once the round has ended, the timer stops and the close button no longer reacts.
        if(gameData.st != GMST_END) {
            if (gameData.time < gDat.GTIME_MAX) {
                ++ gameData.time;

                // btime holds the previous update's time, so digits are pushed only when the
                // converted value changes. Example: t2 = 1234 pushes 1, 2, 3 and 4 into slots 0 to
                // 3.
                int t1 = gDat.GTIME_EXCHG(gameData.btime);
                int t2 = gDat.GTIME_EXCHG(gameData.time);
                if (t1 != t2) {
                    gDat.pataPush(GM_PATAID_TIME, t2 / 1000 % 10);
                    gDat.pataPush(GM_PATAID_TIME + 1, t2 / 100 % 10);
                    gDat.pataPush(GM_PATAID_TIME + 2, t2 / 10 % 10);
                    gDat.pataPush(GM_PATAID_TIME + 3, t2 / 1 % 10);
                }
                gameData.btime = gameData.time;
            }

            // The hit box is a 32 by 32 square whose x comes from gDat.URA_PX(140); returning here
            // skips the rest of this update.
            if (touchDown() && touchCheck(CRect.center(gDat.URA_PX(140) - 16, -236.0f, 32, 32))) {
                Assets.playSound(Assets.se_PI);
                waitSet(gDat.BTN_WAIT);
                closeButtonState = 0;
                return;
            }
        }

        // Read once before the switch; GMST_ANS compares it with the position saved at touch-down.
        CPoint tp = tpget();

        switch (gameData.st) {
            case GMST_QMOV:
                // Touches are ignored until the card has slid in for QMOV_CTT updates.
                if (gameData.qmov < QMOV_CTT) {
                    ++gameData.qmov;
                } else {
                    gameData.st = GMST_ANS;
                }
                break;

            case GMST_ANS:
                if (touchDown()) {
                    // Only a touch starting inside this rectangle begins a swipe; its start point
                    // is copied into tpp.
                    if (touchCheck(CRect.center(-140, -60, 280, 280))) {
                        gameData.tpf = TPF_ON;
                        gameData.tpp = new CPoint(tpget());
                    }
                } else if (gameData.tpf != TPF_NO) {
                    if (gameData.tpf == TPF_ON) {
                        // A drag of more than TMOV_SZ pixels picks the direction. Example: start x
                        // 100 and current x 140 gives 100 + 32 < 140, a right swipe.
                        if (gameData.tpp.x + TMOV_SZ < tp.x) {
                            gameData.tpf = TPF_R;
                            gameData.st = GMST_AMOV;
                        } else if (gameData.tpp.x - TMOV_SZ > tp.x) {
                            gameData.tpf = TPF_L;
                            gameData.st = GMST_AMOV;
                        } else if (touchUp() || touchNone()) {
                            gameData.tpf = TPF_NO;
                        }
                    }
                }
                break;

            case GMST_AMOV:
                // The card slides out for MOVC_CTT updates before the answer is judged.
                if (gameData.movc < MOVC_CTT) {
                    ++gameData.movc;
                } else {
                    if (ansCheck(gameData.ques[gameData.qno], gameData.ans[gameData.qno], gameData.tpf)) {
                        ++ gameData.ok;
                        Assets.playSound(Assets.se_MARU);
                        gameData.st = GMST_NEXT;
                    }
                    else {
                        Assets.playSound(Assets.se_BATSU);
                        ++ gameData.miss;
                        // movc restarts at 0 because the miss sweep reuses it as its own counter.
                        gameData.movc = 0;
                        gameData.st = GMST_MISS;
                    }
                }
                break;

            case GMST_MISS:
                // The miss sweep lasts MISS_CTT updates before moving on.
                if (gameData.movc < MISS_CTT) {
                    ++gameData.movc;
                } else {
                    gameData.st = GMST_NEXT;
                }
                break;

            case GMST_NEXT:
                // qno is 0-based, so the round ends after question qmax - 1.
                if(gameData.qno + 1 == gameData.qmax) {
                    gameData.st = GMST_END;
                    waitSet(15);
                } else {
                    gameData.qmov = 0;
                    gameData.movc = 0;
                    // The new card starts unswiped, and qmov and movc restart its animations.
                    gameData.tpf = TPF_NO;
                    ++ gameData.qno;
                    // The digits shown are of the 1-based number; example: qno 9 pushes 1 and 0
                    // for question 10.
                    gDat.pataPush(GM_PATAID_QUES + 1, (gameData.qno + 1)/10);
                    gDat.pataPush(GM_PATAID_QUES + 2, (gameData.qno + 1)%10);
                    // The recursive call below runs a full update at once, so the timer and qmov
                    // both advance again within this same update.
                    gameData.st = GMST_QMOV;
                    // refresh
                    updateEx();
                }
                break;

            case GMST_END:
                // Results are copied into gDat and saved through Settings before the result state
                // is pushed.
                gDat.time = gameData.time;
                gDat.ok = gameData.ok;
                gDat.miss = gameData.miss;

                gDat.hscore = Settings.addScoreSave(gDat.mode, gameData.time, gameData.ok, gameData.miss) ? 1 : 0;

                gDat.pushState(gDat.GMSTATE_RESULT);
                break;

            default:
                break;
        }
    }

    /**
     * Shape codes start at 1, so 1 is subtracted to get the part index, and a code of 0 falls back
     * to part 0. A color code outside 1 to 6 matches no case and draws nothing. Example: 13 draws
     * part 2 in red.
     */
    private void pictShape(int ans, CPoint pos) {
        int sno = GSHAPE_GET(ans) - 1; if(sno < 0) sno = 0;
        switch(GCOLOR_GET(ans)) {
            case GCOLOR_RED:
                gDat.picGrParts(sno, new CPoint(pos), new CColor(1f, 0f, 0f, 1f));
                break;
            case GCOLOR_BLUE:
                gDat.picGrParts(sno, new CPoint(pos), new CColor(0f, 0f, 1f, 1f));
                break;
            case GCOLOR_YELLOW:
                gDat.picGrParts(sno, new CPoint(pos), new CColor(1f, 1f, 0f, 1f));
                break;
            case GCOLOR_GREEN:
                gDat.picGrParts(sno, new CPoint(pos), new CColor(0f, 0.5f, 0f, 1f));
                break;
            case GCOLOR_PURPLE:
                gDat.picGrParts(sno, new CPoint(pos), new CColor(0.5f, 0f, 0.5f, 1f));
                break;
            case GCOLOR_WHITE:
                gDat.picGrParts(sno, new CPoint(pos), new CColor(1f, 1f, 1f, 1f));
                break;
        }
    }

    /**
     * Draws three slots 28 pixels apart, stepping right normally and left when gDat.flipf is set.
     * pos is changed in place, so callers pass a fresh CPoint.
     */
    private void pictQno(CPoint pos) {
        int chg = 1; if(gDat.flipf) chg = -1;
        gDat.pataPic(GM_PATAID_QUES, Assets.GP_SQU, Assets.GP_SQD, new CPoint(pos), 10f, 5f);
        pos.x += chg * 28;
        gDat.pataPic(GM_PATAID_QUES + 1, Assets.GP_SNUMU, Assets.GP_SNUMD, new CPoint(pos), 10f, 5f);
        pos.x += chg * 28;
        gDat.pataPic(GM_PATAID_QUES + 2, Assets.GP_SNUMU, Assets.GP_SNUMD, new CPoint(pos), 10f, 5f);
    }

    /**
     * Builds the non-Japanese text from up to three parts. A card naming only a color or only a
     * shape uses one part; otherwise it uses the color and shape parts and sometimes a connector
     * from the MJ_PUXX range. Each width gets 2 pixels of padding.
     */
    private void mojiPicU(CPoint pos, int qinfo) {
        int sno1, sno2 = -1, sno3 = -1;
        float	w1, w2 = 0f, w3 = 0f, sw;

        if(GSHAPE_GET(qinfo) == GSHAPE_NO) {
            sno1 = Assets.MJ_PUC1 + GCOLOR_GET(qinfo) - 1;
        } else if(GCOLOR_GET(qinfo) == GCOLOR_NO) {
            sno1 = Assets.MJ_PUS1 + GSHAPE_GET(qinfo) - 1;
        } else {
            // Reversed cards draw the shape part, then one of three connectors chosen by (qno +
            // randomOffset + qinfo) % 3, then a color part from the second color set.
            if(GQUES_REV(qinfo)) {
                sno1 = Assets.MJ_PUS1 + GSHAPE_GET(qinfo) - 1;
                sno2 = Assets.MJ_PUXX + (gameData.qno + randomOffset + qinfo) % 3;
                sno3 = Assets.MJ_PUC2 + GCOLOR_GET(qinfo) - 1;
            } else {
                sno1 = Assets.MJ_PUC1 + GCOLOR_GET(qinfo) - 1;
                // Normal cards pick by parity: even adds connector 0 before the shape part, odd
                // uses the shape part alone.
                if((gameData.qno + randomOffset + qinfo) % 2 == 0) {
                    sno2 = Assets.MJ_PUXX + 0;
                    sno3 = Assets.MJ_PUS2 + GSHAPE_GET(qinfo) - 1;
                } else {
                    sno2 = Assets.MJ_PUS2 + GSHAPE_GET(qinfo) - 1;
                }
            }
        }
        w1 = Assets.MjpartsReg(sno1).w + 2f;
        if(sno2 != -1) {
            w2 = Assets.MjpartsReg(sno2).w + 2f;
        }
        if(sno3 != -1) {
            w3 = Assets.MjpartsReg(sno3).w + 2f;
        }
        // sw starts at the left edge of the centered row, and each step moves it to the next
        // part's center. Example: widths 40 and 20 give sw = -30, then centers at -10 and 20.
        sw = -(w1 + w2 + w3)/2f;
        // With flipf set the parts are drawn in reverse order; w3 is 0 when there is no third
        // part, so the offsets still add up.
        if(gDat.flipf) {
            if(sno3 != -1) {
                sw += w3/2f; gDat.picMParts(sno3, new CPoint(pos.x + sw, pos.y));
            }
            if(sno2 != -1) {
                sw += w3/2f + w2/2f; gDat.picMParts(sno2, new CPoint(pos.x + sw, pos.y));
            }
            sw += w2/2f + w1/2f; gDat.picMParts(sno1, new CPoint(pos.x + sw, pos.y));
        } else {
            sw += w1/2f; gDat.picMParts(sno1, new CPoint(pos.x + sw, pos.y));
            if(sno2 != -1) {
                sw += w1/2f + w2/2f; gDat.picMParts(sno2, new CPoint(pos.x + sw, pos.y));
            }
            if(sno3 != -1) {
                sw += w2/2f + w3/2f; gDat.picMParts(sno3, new CPoint(pos.x + sw, pos.y));
            }
        }
    }

    /**
     * Hands off to mojiPicU unless RKLib.langJp() is true. The Japanese text uses at most two
     * unpadded parts: shape then color for reversed cards, and color then shape otherwise.
     */
    private void mojiPic(CPoint pos, int qinfo) {
        if(!RKLib.langJp()) {
            mojiPicU(pos, qinfo);
        } else {
            int sno1, sno2 = -1;
            float w1, w2 = 0f, sw;

            if (GSHAPE_GET(qinfo) == GSHAPE_NO) {
                sno1 = Assets.MJ_PJC1 + GCOLOR_GET(qinfo) - 1;
            } else if (GCOLOR_GET(qinfo) == GCOLOR_NO) {
                sno1 = Assets.MJ_PJS1 + GSHAPE_GET(qinfo) - 1;
            } else {
                if (GQUES_REV(qinfo)) {
                    sno1 = Assets.MJ_PJS2 + GSHAPE_GET(qinfo) - 1;
                    sno2 = Assets.MJ_PJC1 + GCOLOR_GET(qinfo) - 1;
                } else {
                    sno1 = Assets.MJ_PJC2 + GCOLOR_GET(qinfo) - 1;
                    sno2 = Assets.MJ_PJS1 + GSHAPE_GET(qinfo) - 1;
                }
            }
            w1 = Assets.MjpartsReg(sno1).w;
            if (sno2 != -1) {
                w2 = Assets.MjpartsReg(sno2).w;
            }
            // Centers the row the same way as mojiPicU.
            sw = -(w1 + w2) / 2f;
            if (gDat.flipf) {
                if (sno2 != -1) {
                    sw += w2 / 2f;
                    gDat.picMParts(sno2, new CPoint(pos.x + sw, pos.y));
                }
                sw += w1 / 2f + w2 / 2f;
                gDat.picMParts(sno1, new CPoint(pos.x + sw, pos.y));
            } else {
                sw += w1 / 2f;
                gDat.picMParts(sno1, new CPoint(pos.x + sw, pos.y));
                if (sno2 != -1) {
                    sw += w1 / 2f + w2 / 2f;
                    gDat.picMParts(sno2, new CPoint(pos.x + sw, pos.y));
                }
            }
        }
    }

    /**
     * The card and HUD are drawn between picFlip(true) and picFlip(false). Card positions are the
     * same as in renderEx, while every HUD x is negated.
     */
    private void RenderUra() {
        gDat.picFlip(true);

        if(gameData.st == GMST_MISS) {
            CPoint pos = new CPoint(0f, 80f);
            float   mvx;

            // sin(movc / MISS_CTT × π/2) eases from 0 to 1 over the miss animation. The card sweeps
            // 640 px, from -320 to +320 for TPF_L.
            mvx = (float)Math.sin(gameData.movc*180f/MISS_CTT*Math.PI/360f)*(320f*2f);
            // Example: movc 15 gives sin(π/6) = 0.5 and mvx 320, so a left-swiped card is at x 0,
            // halfway across.
            if(gameData.tpf == TPF_L) pos.x = -320f + mvx;
            // A right-swiped card sweeps the other way, from 320 to -320.
            if(gameData.tpf == TPF_R) pos.x = 320f - mvx;

            // The card background is the last graphic part, scaled by 35/16 on both axes; the
            // shape and text sit at y - 20 and y + 88 from its center.
            gDat.picGrParts(Assets.GRP_MAX - 1, new CPoint(pos), new CPoint(35f/16f, 35f/16f));

            pictShape(gameData.ans[gameData.qno], new CPoint(pos.x, pos.y - 20f));
            mojiPic(new CPoint(pos.x, pos.y + 88f), gameData.ques[gameData.qno]);
        } else {
            // The card slides from y = 640 down to y = 80 over QMOV_CTT frames. The end point
            // matches the y used for a miss.
            CPoint pos = new CPoint(0f, 640f - (float)Math.sin(gameData.qmov*180f/QMOV_CTT*Math.PI/360f)*560f);

            // After MOVC_CTT frames the card is at ±320. The miss sweep starts from there.
            if(gameData.tpf == TPF_L) pos.x -= gameData.movc*320f/MOVC_CTT;
            if(gameData.tpf == TPF_R) pos.x += gameData.movc*320f/MOVC_CTT;

            gDat.picGrParts(Assets.GRP_MAX - 1, new CPoint(pos), new CPoint(35f/16f, 35f/16f));

            pictShape(gameData.ans[gameData.qno], new CPoint(pos.x, pos.y - 20f));
            mojiPic(new CPoint(pos.x, pos.y + 88f), gameData.ques[gameData.qno]);
        }

        // These HUD positions are the negatives of those in renderEx, and the left and right icons
        // swap sides to match ansCheck in this mode.
        gDat.picTime(GM_PATAID_TIME, new CPoint(126f, -198f));
        pictQno(new CPoint(130f, -150f));

        gDat.picParts(closeButtonState == 0 ? Assets.GP_ICLOSEY : Assets.GP_ICLOSEN, new CPoint(-140f, -220f));

        gDat.picParts(Assets.GP_IMARU, new CPoint(128f, -90f));
        gDat.picParts(Assets.GP_IBATSU, new CPoint(-128f, -90f));
        gDat.picParts(Assets.GP_IARL, new CPoint(100f, -90f));
        gDat.picParts(Assets.GP_IARR, new CPoint(-100f, -90f));

        gDat.picFlip(false);

        // BGはひっくり返さない
        gDat.picParts(Assets.GP_DBG, new CPoint(0f, RKLib.mheight/2 - 2));
        gDat.picPartsR(Assets.GP_LBG, new CPoint(158f, 80f));
        gDat.picParts(Assets.GP_LBG, new CPoint(-158f, 80f));
    }

    @Override
    public void renderEx(GL10 gl) {
        // Mirrored mode draws entirely through RenderUra.
        if(gDat.ura > 0) {
            RenderUra();
            return;
        }

        // The miss sweep and slide-in here use the same numbers as RenderUra.
        if(gameData.st == GMST_MISS) {
            CPoint pos = new CPoint(0f, 80f);
            float   mvx;

            // Same easing as RenderUra.
            mvx = (float)Math.sin(gameData.movc*180f/MISS_CTT*Math.PI/360f)*(320f*2f);
            if(gameData.tpf == TPF_L) pos.x = -320f + mvx;
            if(gameData.tpf == TPF_R) pos.x = 320f - mvx;

            gDat.picGrParts(Assets.GRP_MAX - 1, new CPoint(pos), new CPoint(35f/16f, 35f/16f));

            pictShape(gameData.ans[gameData.qno], new CPoint(pos.x, pos.y - 20f));
            mojiPic(new CPoint(pos.x, pos.y + 88f), gameData.ques[gameData.qno]);
        } else {
            // Same slide-in as RenderUra.
            CPoint pos = new CPoint(0f, 640f - (float)Math.sin(gameData.qmov*180f/QMOV_CTT*Math.PI/360f)*560f);

            // Example: qmov 4 gives sin(π/4) ≈ 0.707, so y ≈ 640 - 396 = 244 halfway through the
            // slide-in. Before a swipe, tpf is TPF_NO and movc is 0, so the card stays at x 0.
            if(gameData.tpf == TPF_L) pos.x -= gameData.movc*320f/MOVC_CTT;
            if(gameData.tpf == TPF_R) pos.x += gameData.movc*320f/MOVC_CTT;

            gDat.picGrParts(Assets.GRP_MAX - 1, new CPoint(pos), new CPoint(35f/16f, 35f/16f));

            pictShape(gameData.ans[gameData.qno], new CPoint(pos.x, pos.y - 20f));
            mojiPic(new CPoint(pos.x, pos.y + 88f), gameData.ques[gameData.qno]);
        }

        gDat.picTime(GM_PATAID_TIME, new CPoint(-126f, -198f));
        pictQno(new CPoint(-130f, -150f));

        // The close icon switches to its pressed image once closeButtonState is 0.
        gDat.picParts(closeButtonState == 0 ? Assets.GP_ICLOSEY : Assets.GP_ICLOSEN, new CPoint(140f, -220f));

        // The icon at x -128 marks the side where a left swipe claims a match in this mode.
        gDat.picParts(Assets.GP_IMARU, new CPoint(-128f, -90f));
        gDat.picParts(Assets.GP_IBATSU, new CPoint(128f, -90f));
        gDat.picParts(Assets.GP_IARL, new CPoint(-100f, -90f));
        gDat.picParts(Assets.GP_IARR, new CPoint(100, -90f));

        // Background parts use the same positions as in RenderUra and are drawn after the card and
        // HUD.
        gDat.picParts(Assets.GP_DBG, new CPoint(0f, RKLib.mheight/2 - 2));
        gDat.picPartsR(Assets.GP_LBG, new CPoint(158f, 80f));
        gDat.picParts(Assets.GP_LBG, new CPoint(-158f, 80f));
    }
}
