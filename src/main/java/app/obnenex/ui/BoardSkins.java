/*
 * Builds the fixed list of board skins and exposes one shared catalog of them. The constructor
 * appends each SkinStyle to the inherited items collection in a set order. Some skins have every
 * field filled by hand; others start from one of six factory methods and then overwrite selected
 * fields. Every factory call builds a fresh SkinStyle, so changing one variant never alters
 * another entry built by the same factory. getInstance creates the catalog on its first call and
 * keeps it in the static SkinCatalog.instance, so later callers share that one object.
 */
package app.obnenex.ui;

import android.content.Context;
import android.graphics.Color;

import engine.core.skins.SkinCatalog;
import engine.core.skins.SkinStyle;
import lt.bridator.miroslav.obnenex.R;

/**
 * Each SkinStyle holds drawable resource ids for the preview (skinRes), six piece images, dark and
 * light cells with their darker and lighter variants, and the board. It also holds int colors for
 * text, outline, marker, accent and highlight.
 */
public class BoardSkins extends SkinCatalog<SkinStyle> {
    /**
     * The context is only passed on to SkinCatalog. No argument affects which skins are built, so
     * every instance holds the same skins in the same order.
     */
    public BoardSkins(Context context) {
        super(context);

        // The default wood skin is added first. Reordering these add calls changes the order in
        // which skins reach items.
        items.add(createDefaultWood());

        // Built field by field rather than from createDefaultWood. It shares that factory's board
        // and light oak cell but uses marble pieces and blue oak dark cells with their own darker
        // and lighter drawables. highlightColor is never set, so it keeps whatever new SkinStyle()
        // assigns.
        SkinStyle woodBlue = new SkinStyle();
        woodBlue.skinRes = R.drawable.skin_wblue;
        woodBlue.blackCheckerRes = R.drawable.ch_marble_black;
        woodBlue.whiteCheckerRes = R.drawable.ch_marble_white;
        woodBlue.blackKingRes = R.drawable.ch_marble_q_black;
        woodBlue.whiteKingRes = R.drawable.ch_marble_q_white;
        woodBlue.whiteBigRes = R.drawable.ch_marble_white_big;
        woodBlue.blackBigRes = R.drawable.ch_marble_black_big;
        woodBlue.darkCellRes = R.drawable.blue_oak;
        woodBlue.darkCellDarkerRes = R.drawable.blue_oak_active_darker;
        woodBlue.darkCellLighterRes = R.drawable.blue_oak_active_lighter;
        woodBlue.lightCellRes = R.drawable.white_oak_2;
        woodBlue.lightCellDarkerRes = R.drawable.white_oak_active_darker_2;
        woodBlue.lightCellLighterRes = R.drawable.white_oak_active_lighter;
        woodBlue.boardRes = R.drawable.wood_board_ru;
        woodBlue.textColor = Color.BLACK;
        woodBlue.textOutlineColor = Color.BLACK;
        woodBlue.markerColor = Color.GREEN;
        woodBlue.accentColor = Color.WHITE;
        items.add(woodBlue);

        // The blue, black and green marble skins differ only in preview and dark-cell drawables.
        // Each uses empty_60 for light cells over marble_canvas, shares one highlightColor and
        // uses a yellow accent.
        SkinStyle marbleBlue = new SkinStyle();
        marbleBlue.skinRes = R.drawable.skin_mblue;
        marbleBlue.blackCheckerRes = R.drawable.ch_marble_black;
        marbleBlue.whiteCheckerRes = R.drawable.ch_marble_white;
        marbleBlue.blackKingRes = R.drawable.ch_marble_q_black;
        marbleBlue.whiteKingRes = R.drawable.ch_marble_q_white;
        marbleBlue.whiteBigRes = R.drawable.ch_marble_white_big;
        marbleBlue.blackBigRes = R.drawable.ch_marble_black_big;
        marbleBlue.darkCellRes = R.drawable.blue_marble;
        marbleBlue.darkCellDarkerRes = R.drawable.blue_marble_active_darker;
        marbleBlue.darkCellLighterRes = R.drawable.blue_marble_active_lighter;
        marbleBlue.lightCellRes = R.drawable.empty_60;
        marbleBlue.lightCellDarkerRes = R.drawable.border_darker_60;
        marbleBlue.lightCellLighterRes = R.drawable.border_lighter_60;
        marbleBlue.boardRes = R.drawable.marble_canvas;
        marbleBlue.highlightColor = 0xAADBAA75;
        // 0 is the same int as Color.TRANSPARENT. The marble, brown 2, book and wood tick skins
        // use it for text, where the wood and classic skins use Color.BLACK.
        marbleBlue.textColor = 0;
        marbleBlue.textOutlineColor = Color.BLACK;
        marbleBlue.markerColor = Color.GREEN;
        marbleBlue.accentColor = Color.YELLOW;
        items.add(marbleBlue);

        SkinStyle marbleBlack = new SkinStyle();
        marbleBlack.skinRes = R.drawable.skin_mblack;
        marbleBlack.blackCheckerRes = R.drawable.ch_marble_black;
        marbleBlack.whiteCheckerRes = R.drawable.ch_marble_white;
        marbleBlack.blackKingRes = R.drawable.ch_marble_q_black;
        marbleBlack.whiteKingRes = R.drawable.ch_marble_q_white;
        marbleBlack.whiteBigRes = R.drawable.ch_marble_white_big;
        marbleBlack.blackBigRes = R.drawable.ch_marble_black_big;
        marbleBlack.darkCellRes = R.drawable.black_marble;
        marbleBlack.darkCellDarkerRes = R.drawable.black_marble_active_darker;
        marbleBlack.darkCellLighterRes = R.drawable.black_marble_active_lighter;
        marbleBlack.lightCellRes = R.drawable.empty_60;
        marbleBlack.lightCellDarkerRes = R.drawable.border_darker_60;
        marbleBlack.lightCellLighterRes = R.drawable.border_lighter_60;
        marbleBlack.boardRes = R.drawable.marble_canvas;
        marbleBlack.highlightColor = 0xAADBAA75;
        marbleBlack.textColor = 0;
        marbleBlack.textOutlineColor = Color.BLACK;
        marbleBlack.markerColor = Color.GREEN;
        marbleBlack.accentColor = Color.YELLOW;
        items.add(marbleBlack);

        SkinStyle marbleGreen = new SkinStyle();
        marbleGreen.skinRes = R.drawable.skin_mgreen;
        marbleGreen.blackCheckerRes = R.drawable.ch_marble_black;
        marbleGreen.whiteCheckerRes = R.drawable.ch_marble_white;
        marbleGreen.blackKingRes = R.drawable.ch_marble_q_black;
        marbleGreen.whiteKingRes = R.drawable.ch_marble_q_white;
        marbleGreen.whiteBigRes = R.drawable.ch_marble_white_big;
        marbleGreen.blackBigRes = R.drawable.ch_marble_black_big;
        marbleGreen.darkCellRes = R.drawable.green_marble;
        marbleGreen.darkCellDarkerRes = R.drawable.green_marble_active_darker;
        marbleGreen.darkCellLighterRes = R.drawable.green_marble_active_lighter;
        marbleGreen.lightCellRes = R.drawable.empty_60;
        marbleGreen.lightCellDarkerRes = R.drawable.border_darker_60;
        marbleGreen.lightCellLighterRes = R.drawable.border_lighter_60;
        marbleGreen.boardRes = R.drawable.marble_canvas;
        marbleGreen.highlightColor = 0xAADBAA75;
        marbleGreen.textColor = 0;
        marbleGreen.textOutlineColor = Color.BLACK;
        marbleGreen.markerColor = Color.GREEN;
        marbleGreen.accentColor = Color.YELLOW;
        items.add(marbleGreen);

        // Unlike the other marble skins, brown marble uses the shared border_darker_60 and
        // border_lighter_60 overlays for its dark cells instead of cell-specific active drawables.
        SkinStyle marbleBrown = new SkinStyle();
        marbleBrown.skinRes = R.drawable.skin_mbrown;
        marbleBrown.blackCheckerRes = R.drawable.ch_marble_black;
        marbleBrown.whiteCheckerRes = R.drawable.ch_marble_white;
        marbleBrown.blackKingRes = R.drawable.ch_marble_q_black;
        marbleBrown.whiteKingRes = R.drawable.ch_marble_q_white;
        marbleBrown.whiteBigRes = R.drawable.ch_marble_white_big;
        marbleBrown.blackBigRes = R.drawable.ch_marble_black_big;
        marbleBrown.darkCellRes = R.drawable.cell_marble_brown;
        marbleBrown.darkCellDarkerRes = R.drawable.border_darker_60;
        marbleBrown.darkCellLighterRes = R.drawable.border_lighter_60;
        marbleBrown.lightCellRes = R.drawable.empty_60;
        marbleBrown.lightCellDarkerRes = R.drawable.border_darker_60;
        marbleBrown.lightCellLighterRes = R.drawable.border_lighter_60;
        marbleBrown.boardRes = R.drawable.marble_canvas;
        marbleBrown.highlightColor = 0xAADBAA75;
        marbleBrown.textColor = 0;
        marbleBrown.textOutlineColor = Color.BLACK;
        marbleBrown.markerColor = Color.GREEN;
        marbleBrown.accentColor = Color.YELLOW;
        items.add(marbleBrown);

        // The flat classic skins use plastic checkers and the white plastic king. The black king
        // and both big pieces come from the marble set.
        SkinStyle blueClassic = new SkinStyle();
        blueClassic.skinRes = R.drawable.skin_blue_classic;
        blueClassic.blackCheckerRes = R.drawable.ch_plastic_black;
        blueClassic.whiteCheckerRes = R.drawable.ch_plastic_white;
        blueClassic.blackKingRes = R.drawable.ch_marble_q_black;
        blueClassic.whiteKingRes = R.drawable.ch_plastic_q_white;
        blueClassic.whiteBigRes = R.drawable.ch_marble_white_big;
        blueClassic.blackBigRes = R.drawable.ch_marble_black_big;
        blueClassic.darkCellRes = R.drawable.flat_blue_60;
        blueClassic.darkCellDarkerRes = R.drawable.border_darker_60;
        blueClassic.darkCellLighterRes = R.drawable.border_lighter_60;
        blueClassic.lightCellRes = R.drawable.flat_blue_60_light;
        blueClassic.lightCellDarkerRes = R.drawable.border_darker_60;
        blueClassic.lightCellLighterRes = R.drawable.border_lighter_60;
        blueClassic.boardRes = R.drawable.flat_blue_border_60;
        blueClassic.textColor = Color.BLACK;
        blueClassic.textOutlineColor = Color.BLACK;
        blueClassic.markerColor = Color.GREEN;
        blueClassic.accentColor = Color.YELLOW;
        items.add(blueClassic);

        SkinStyle greenClassic = new SkinStyle();
        greenClassic.skinRes = R.drawable.skin_green_classic;
        greenClassic.blackCheckerRes = R.drawable.ch_plastic_black;
        greenClassic.whiteCheckerRes = R.drawable.ch_plastic_white;
        greenClassic.blackKingRes = R.drawable.ch_marble_q_black;
        greenClassic.whiteKingRes = R.drawable.ch_plastic_q_white;
        greenClassic.whiteBigRes = R.drawable.ch_marble_white_big;
        greenClassic.blackBigRes = R.drawable.ch_marble_black_big;
        greenClassic.darkCellRes = R.drawable.flat_green_60;
        greenClassic.darkCellDarkerRes = R.drawable.border_darker_60;
        greenClassic.darkCellLighterRes = R.drawable.border_lighter_60;
        greenClassic.lightCellRes = R.drawable.flat_green_light;
        greenClassic.lightCellDarkerRes = R.drawable.border_darker_60;
        greenClassic.lightCellLighterRes = R.drawable.border_lighter_60;
        greenClassic.boardRes = R.drawable.flat_green_border_60;
        greenClassic.textColor = Color.BLACK;
        greenClassic.textOutlineColor = Color.BLACK;
        // Green classic is the only skin here with a red marker. The others use green, black in
        // the book skin, or leave it unset in greenRobot.
        greenClassic.markerColor = Color.RED;
        greenClassic.accentColor = Color.YELLOW;
        items.add(greenClassic);

        // Added here so brown classic sits between green and gray. The same factory later seeds
        // the book skin and createBrown2Classic, each as a separate object.
        items.add(createBrownClassic());

        SkinStyle grayClassic = new SkinStyle();
        grayClassic.skinRes = R.drawable.skin_gray_classic;
        grayClassic.blackCheckerRes = R.drawable.ch_plastic_black;
        grayClassic.whiteCheckerRes = R.drawable.ch_plastic_white;
        grayClassic.blackKingRes = R.drawable.ch_marble_q_black;
        grayClassic.whiteKingRes = R.drawable.ch_plastic_q_white;
        grayClassic.whiteBigRes = R.drawable.ch_marble_white_big;
        grayClassic.blackBigRes = R.drawable.ch_marble_black_big;
        grayClassic.darkCellRes = R.drawable.flat_gray_60;
        grayClassic.darkCellDarkerRes = R.drawable.border_darker_60;
        grayClassic.darkCellLighterRes = R.drawable.border_lighter_60;
        grayClassic.lightCellRes = R.drawable.flat_white_60;
        grayClassic.lightCellDarkerRes = R.drawable.border_darker_60;
        grayClassic.lightCellLighterRes = R.drawable.border_lighter_60;
        grayClassic.boardRes = R.drawable.flat_gray_border_60;
        grayClassic.textColor = Color.BLACK;
        grayClassic.textOutlineColor = Color.BLACK;
        grayClassic.markerColor = Color.GREEN;
        grayClassic.accentColor = Color.YELLOW;
        // Gray is the only hand-built classic skin that sets highlightColor. Blue, green, brown
        // and brown full classic keep what new SkinStyle() gives.
        grayClassic.highlightColor = 0xFFAAAAAA;
        items.add(grayClassic);

        // Apart from its preview and its plastic and marble pieces, this matches createBrownChess
        // field for field. Both use flat_brown_60 for dark and light cells, the same board and a
        // white accent.
        SkinStyle brownFullClassic = new SkinStyle();
        brownFullClassic.skinRes = R.drawable.skin_brown_full_classic;
        brownFullClassic.blackCheckerRes = R.drawable.ch_plastic_black;
        brownFullClassic.whiteCheckerRes = R.drawable.ch_plastic_white;
        brownFullClassic.blackKingRes = R.drawable.ch_marble_q_black;
        brownFullClassic.whiteKingRes = R.drawable.ch_plastic_q_white;
        brownFullClassic.whiteBigRes = R.drawable.ch_marble_white_big;
        brownFullClassic.blackBigRes = R.drawable.ch_marble_black_big;
        brownFullClassic.darkCellRes = R.drawable.flat_brown_60;
        brownFullClassic.darkCellDarkerRes = R.drawable.border_darker_60;
        brownFullClassic.darkCellLighterRes = R.drawable.border_lighter_60;
        brownFullClassic.lightCellRes = R.drawable.flat_brown_60;
        brownFullClassic.lightCellDarkerRes = R.drawable.border_darker_60;
        brownFullClassic.lightCellLighterRes = R.drawable.border_lighter_60;
        brownFullClassic.boardRes = R.drawable.flat_brown_border_60_2;
        brownFullClassic.textColor = Color.BLACK;
        brownFullClassic.textOutlineColor = Color.BLACK;
        brownFullClassic.markerColor = Color.GREEN;
        brownFullClassic.accentColor = Color.WHITE;
        items.add(brownFullClassic);

        // createBrownChess is called again for the cork chess skin. Each call returns a new
        // object, so the two entries share no state.
        items.add(createBrownChess());

        // Only drawables are set here. textColor, textOutlineColor, markerColor, accentColor and
        // highlightColor stay at whatever new SkinStyle() assigns. The big pieces reuse the robot
        // king drawables.
        SkinStyle greenRobot = new SkinStyle();
        greenRobot.skinRes = R.drawable.skin_green_robot;
        greenRobot.blackCheckerRes = R.drawable.ch_robot_black;
        greenRobot.whiteCheckerRes = R.drawable.ch_robot_white;
        greenRobot.blackKingRes = R.drawable.ch_q_robot_black_2;
        greenRobot.whiteKingRes = R.drawable.ch_q_robot_white_2;
        greenRobot.whiteBigRes = R.drawable.ch_q_robot_white_2;
        greenRobot.blackBigRes = R.drawable.ch_q_robot_black_2;
        greenRobot.darkCellRes = R.drawable.flat_green_60;
        greenRobot.darkCellDarkerRes = R.drawable.border_darker_60;
        greenRobot.darkCellLighterRes = R.drawable.border_lighter_60;
        greenRobot.lightCellRes = R.drawable.flat_green_60;
        greenRobot.lightCellDarkerRes = R.drawable.border_darker_60;
        greenRobot.lightCellLighterRes = R.drawable.border_lighter_60;
        greenRobot.boardRes = R.drawable.flat_green_border_60;
        items.add(greenRobot);

        // Added unchanged. The next skin calls the factory again instead of reusing this object,
        // because mutating this object would alter the entry just added.
        items.add(createBrown2Classic());

        // Keeps the brown 2 cells, board, colors and flatSkin from createBrown2Classic. Only the
        // six pieces and the preview are replaced.
        SkinStyle brown2Plastic = createBrown2Classic();
        brown2Plastic.blackCheckerRes = R.drawable.hadi_figure_black_2;
        brown2Plastic.whiteCheckerRes = R.drawable.hadi_figure_white_2;
        brown2Plastic.blackKingRes = R.drawable.hadi_figure_black_king_3;
        brown2Plastic.whiteKingRes = R.drawable.hadi_figure_white_king_3;
        brown2Plastic.whiteBigRes = R.drawable.hadi_figure_white_2;
        brown2Plastic.blackBigRes = R.drawable.hadi_figure_black_2;
        brown2Plastic.skinRes = R.drawable.skin_brown_2_plastic;
        items.add(brown2Plastic);

        // cork
        SkinStyle corkChess = createBrownChess();
        // Starts from createBrownChess, so it keeps the pawn checkers and the shared darker and
        // lighter overlays. The king, big-piece and color assignments below produce the factory's
        // own values. In effect, only the preview, the cork cells, the cork board and
        // highlightColor differ.
        corkChess.skinRes = R.drawable.skin_hadi_cork_full_chess;
        corkChess.blackKingRes = R.drawable.ob_queen;
        corkChess.whiteKingRes = R.drawable.ow_queen;
        corkChess.whiteBigRes = R.drawable.ow_queen;
        corkChess.blackBigRes = R.drawable.ob_queen;
        corkChess.darkCellRes = R.drawable.cell_cork;
        corkChess.lightCellRes = R.drawable.cell_cork;
        corkChess.boardRes = R.drawable.hadi_cork_board_2;
        corkChess.textColor = Color.BLACK;
        corkChess.textOutlineColor = Color.BLACK;
        corkChess.markerColor = Color.GREEN;
        corkChess.accentColor = Color.WHITE;
        corkChess.highlightColor = 0xFF111111;
        items.add(corkChess);

        // Keeps the oak cells, overlays and colors of the default wood skin, replacing the pieces,
        // preview and board. Big pieces use the plain wood figures, whereas corkWood below uses
        // the wood kings for them.
        SkinStyle classicWood = createDefaultWood();
        classicWood.skinRes = R.drawable.skin_hadi_classic_wood;
        classicWood.blackCheckerRes = R.drawable.hadi_figure_black_wood_2;
        classicWood.whiteCheckerRes = R.drawable.hadi_figure_white_wood_2;
        classicWood.blackKingRes = R.drawable.hadi_figure_black_king_wood_2;
        classicWood.whiteKingRes = R.drawable.hadi_figure_white_king_wood_2;
        classicWood.whiteBigRes = R.drawable.hadi_figure_white_wood_2;
        classicWood.blackBigRes = R.drawable.hadi_figure_black_wood_2;
        classicWood.boardRes = R.drawable.hadi_board_8;
        classicWood.highlightColor = 0xFFEFDBC5;
        items.add(classicWood);

        // Every field createBrownClassic assigns is reassigned below, and highlightColor is added.
        // The result therefore equals new SkinStyle() plus these assignments.
        SkinStyle book = createBrownClassic();
        book.skinRes = R.drawable.skin_book;
        book.blackCheckerRes = R.drawable.ob_pawn;
        book.whiteCheckerRes = R.drawable.ow_pawn;
        book.blackKingRes = R.drawable.ob_queen;
        book.whiteKingRes = R.drawable.ow_queen;
        book.whiteBigRes = R.drawable.ow_queen;
        book.blackBigRes = R.drawable.ob_queen;
        book.darkCellRes = R.drawable.book_cell;
        book.lightCellRes = R.drawable.flat_white_60;
        // All four active-cell variants use border_darker_60, so no cell in this skin gets
        // border_lighter_60.
        book.darkCellDarkerRes = R.drawable.border_darker_60;
        book.darkCellLighterRes = R.drawable.border_darker_60;
        book.lightCellDarkerRes = R.drawable.border_darker_60;
        book.lightCellLighterRes = R.drawable.border_darker_60;
        book.boardRes = R.drawable.board_book;
        book.textColor = 0;
        book.textOutlineColor = Color.WHITE;
        book.markerColor = Color.BLACK;
        book.accentColor = Color.BLACK;
        book.highlightColor = Color.BLACK;
        items.add(book);

        // The wood tick pair is added before the cherry pair, which is built from fresh calls to
        // the same two factories.
        items.add(createWoodTickPlastic());
        items.add(createWoodTickWood());

        // Swaps in cherry dark cells and paper light cells. It also gives textColor a nonzero
        // value where createWoodTickPlastic uses 0. The pieces stay the factory's plastic figures.
        SkinStyle cherryPlastic = createWoodTickPlastic();
        cherryPlastic.skinRes = R.drawable.skin_hadi_wood_cherry_plastic;
        cherryPlastic.boardRes = R.drawable.hadi_board_8;
        cherryPlastic.darkCellRes = R.drawable.hadi_cherry_black_cell;
        cherryPlastic.lightCellRes = R.drawable.hadi_paper_white_cell;
        cherryPlastic.highlightColor = 0xFFEFDBC5;
        cherryPlastic.textColor = 0xAA110000;
        items.add(cherryPlastic);

        // Makes the same cell and text changes as cherryPlastic, on top of the wood-piece factory.
        // Board and highlight come unchanged from createWoodTickPlastic through
        // createWoodTickWood.
        SkinStyle cherryWood = createWoodTickWood();
        cherryWood.skinRes = R.drawable.skin_hadi_wood_cherry_wood;
        cherryWood.darkCellRes = R.drawable.hadi_cherry_black_cell;
        cherryWood.lightCellRes = R.drawable.hadi_paper_white_cell;
        cherryWood.highlightColor = 0xFFEFDBC5;
        cherryWood.textColor = 0xAA110000;
        items.add(cherryWood);

        // The two cork skins built from the default wood differ in their preview and piece
        // drawables.
        SkinStyle corkWood = createDefaultWood();
        // Big pieces share the wood king drawables with the kings. The darker and lighter
        // overlays, outline, marker and accent still come from createDefaultWood.
        corkWood.skinRes = R.drawable.skin_hadi_cork_full_wood;
        corkWood.whiteCheckerRes = R.drawable.hadi_figure_white_wood_2;
        corkWood.blackCheckerRes = R.drawable.hadi_figure_black_wood_2;
        corkWood.whiteKingRes = R.drawable.hadi_figure_white_king_wood_2;
        corkWood.blackKingRes = R.drawable.hadi_figure_black_king_wood_2;
        corkWood.whiteBigRes = R.drawable.hadi_figure_white_king_wood_2;
        corkWood.blackBigRes = R.drawable.hadi_figure_black_king_wood_2;
        corkWood.darkCellRes = R.drawable.cell_cork;
        corkWood.lightCellRes = R.drawable.cell_cork;
        corkWood.textColor = 0xAA000000;
        corkWood.boardRes = R.drawable.hadi_cork_board_2;
        corkWood.highlightColor = 0xAA000000;
        items.add(corkWood);

        // Mirrors corkWood with the plastic figure set. Each starts from its own createDefaultWood
        // call, so editing one of the pair never changes the other.
        SkinStyle corkPlastic = createDefaultWood();
        corkPlastic.skinRes = R.drawable.skin_hadi_cork_full_plastic;
        corkPlastic.whiteCheckerRes = R.drawable.hadi_figure_white_2;
        corkPlastic.blackCheckerRes = R.drawable.hadi_figure_black_2;
        corkPlastic.whiteKingRes = R.drawable.hadi_figure_white_king_3;
        corkPlastic.blackKingRes = R.drawable.hadi_figure_black_king_3;
        corkPlastic.whiteBigRes = R.drawable.hadi_figure_white_king_3;
        corkPlastic.blackBigRes = R.drawable.hadi_figure_black_king_3;
        corkPlastic.darkCellRes = R.drawable.cell_cork;
        corkPlastic.lightCellRes = R.drawable.cell_cork;
        corkPlastic.textColor = 0xAA000000;
        corkPlastic.boardRes = R.drawable.hadi_cork_board_2;
        corkPlastic.highlightColor = 0xAA000000;
        items.add(corkPlastic);
    }

    /**
     * Creates the catalog lazily on the first call and stores it in the static
     * SkinCatalog.instance. The context passed on later calls is ignored. The cast succeeds only
     * while that field holds a BoardSkins; if another SkinCatalog subclass were stored there
     * first, this would throw ClassCastException.
     */
    public static BoardSkins getInstance(Context context) {
        if (SkinCatalog.instance == null)
            SkinCatalog.instance = new BoardSkins(context);
        return (BoardSkins) SkinCatalog.instance;
    }

    /**
     * Derives from createBrownClassic, keeping its pieces, light cell, overlays and yellow accent.
     * It replaces the dark cell, board and some colors. This is the only place in the file that
     * sets flatSkin, and brown2Plastic inherits it. Because the method is final, a subclass cannot
     * change what the constructor gets from this call.
     */
    public final SkinStyle createBrown2Classic() {
        SkinStyle style = createBrownClassic();
        style.skinRes = R.drawable.skin_brown_2_classic;
        style.flatSkin = true;
        style.highlightColor = 0xFFFDEDE5;
        style.darkCellRes = R.drawable.flat_brown_2_60;
        style.textColor = 0;
        style.boardRes = R.drawable.brown_flat_board_2;
        style.textOutlineColor = Color.BLACK;
        style.markerColor = Color.GREEN;
        return style;
    }

    /**
     * Pawns serve as checkers and queens serve as both kings and big pieces. Dark and light cells
     * share flat_brown_60. Each call returns a new object, so the constructor can customise the
     * cork chess copy freely.
     */
    public final SkinStyle createBrownChess() {
        SkinStyle style = new SkinStyle();
        style.skinRes = R.drawable.skin_brown_chess_classic;
        style.blackCheckerRes = R.drawable.ob_pawn;
        style.whiteCheckerRes = R.drawable.ow_pawn;
        style.blackKingRes = R.drawable.ob_queen;
        style.whiteKingRes = R.drawable.ow_queen;
        style.whiteBigRes = R.drawable.ow_queen;
        style.blackBigRes = R.drawable.ob_queen;
        style.darkCellRes = R.drawable.flat_brown_60;
        style.darkCellDarkerRes = R.drawable.border_darker_60;
        style.darkCellLighterRes = R.drawable.border_lighter_60;
        style.lightCellRes = R.drawable.flat_brown_60;
        style.lightCellDarkerRes = R.drawable.border_darker_60;
        style.lightCellLighterRes = R.drawable.border_lighter_60;
        style.boardRes = R.drawable.flat_brown_border_60_2;
        style.textColor = Color.BLACK;
        style.textOutlineColor = Color.BLACK;
        style.markerColor = Color.GREEN;
        style.accentColor = Color.WHITE;
        return style;
    }

    /**
     * Base for the brown classic entry, for createBrown2Classic and for the book skin.
     * highlightColor and flatSkin are left at whatever new SkinStyle() gives.
     */
    public final SkinStyle createBrownClassic() {
        SkinStyle style = new SkinStyle();
        style.skinRes = R.drawable.skin_brown_classic;
        style.blackCheckerRes = R.drawable.ch_plastic_black;
        style.whiteCheckerRes = R.drawable.ch_plastic_white;
        style.blackKingRes = R.drawable.ch_marble_q_black;
        style.whiteKingRes = R.drawable.ch_plastic_q_white;
        style.whiteBigRes = R.drawable.ch_marble_white_big;
        style.blackBigRes = R.drawable.ch_marble_black_big;
        style.darkCellRes = R.drawable.flat_brown_60;
        style.darkCellDarkerRes = R.drawable.border_darker_60;
        style.darkCellLighterRes = R.drawable.border_lighter_60;
        style.lightCellRes = R.drawable.flat_white_brown_60;
        style.lightCellDarkerRes = R.drawable.border_darker_60;
        style.lightCellLighterRes = R.drawable.border_lighter_60;
        style.boardRes = R.drawable.flat_brown_border_60_2;
        style.textColor = Color.BLACK;
        style.textOutlineColor = Color.BLACK;
        style.markerColor = Color.GREEN;
        style.accentColor = Color.YELLOW;
        return style;
    }

    /**
     * Called four times in the constructor. The first entry uses the result unchanged, while
     * classicWood, corkWood and corkPlastic each modify their own copy.
     */
    public final SkinStyle createDefaultWood() {
        SkinStyle style = new SkinStyle();
        style.skinRes = R.drawable.skin_default;
        style.blackCheckerRes = R.drawable.ch_black;
        style.whiteCheckerRes = R.drawable.ch_white;
        style.blackKingRes = R.drawable.ch_q_black;
        style.whiteKingRes = R.drawable.ch_q_white;
        style.whiteBigRes = R.drawable.ch_q_white_big;
        style.blackBigRes = R.drawable.ch_q_black_big;
        style.darkCellRes = R.drawable.dark_oak;
        style.darkCellDarkerRes = R.drawable.border_darker_60;
        style.darkCellLighterRes = R.drawable.border_lighter_60;
        style.boardRes = R.drawable.wood_board_ru;
        style.lightCellRes = R.drawable.white_oak_2;
        style.lightCellDarkerRes = R.drawable.border_darker_60;
        style.lightCellLighterRes = R.drawable.border_lighter_60;
        style.textColor = Color.BLACK;
        style.textOutlineColor = Color.BLACK;
        style.markerColor = Color.GREEN;
        style.accentColor = Color.WHITE;
        return style;
    }

    /**
     * Unlike the factories above, this method is not final. A subclass override would be the
     * version the constructor runs, and it would run before that subclass's own field
     * initializers. Big pieces use the plain figures rather than the kings.
     */
    public SkinStyle createWoodTickPlastic() {
        SkinStyle style = new SkinStyle();
        style.skinRes = R.drawable.skin_hadi_wood_tick_plastic;
        style.blackCheckerRes = R.drawable.hadi_figure_black_2;
        style.whiteCheckerRes = R.drawable.hadi_figure_white_2;
        style.blackKingRes = R.drawable.hadi_figure_black_king_3;
        style.whiteKingRes = R.drawable.hadi_figure_white_king_3;
        style.whiteBigRes = R.drawable.hadi_figure_white_2;
        style.blackBigRes = R.drawable.hadi_figure_black_2;
        style.darkCellRes = R.drawable.hadi_cell_dark_7;
        style.darkCellDarkerRes = R.drawable.border_darker_60;
        style.darkCellLighterRes = R.drawable.border_lighter_60;
        style.boardRes = R.drawable.hadi_board_8;
        style.lightCellRes = R.drawable.hadi_cell_light_3;
        style.lightCellDarkerRes = R.drawable.border_darker_60;
        style.lightCellLighterRes = R.drawable.border_lighter_60;
        style.textColor = 0;
        style.textOutlineColor = Color.BLACK;
        style.markerColor = Color.GREEN;
        style.accentColor = Color.WHITE;
        style.highlightColor = 0xFFEFDBC5;
        return style;
    }

    /**
     * Changes only the preview and the six piece drawables. Cells, board, colors and
     * highlightColor come from createWoodTickPlastic, so an edit there reaches both wood tick
     * skins and both cherry skins unless the field is overridden.
     */
    public SkinStyle createWoodTickWood() {
        SkinStyle style = createWoodTickPlastic();
        style.skinRes = R.drawable.skin_hadi_wood_tick_wood;
        style.blackCheckerRes = R.drawable.hadi_figure_black_wood_2;
        style.whiteCheckerRes = R.drawable.hadi_figure_white_wood_2;
        style.blackKingRes = R.drawable.hadi_figure_black_king_wood_2;
        style.whiteKingRes = R.drawable.hadi_figure_white_king_wood_2;
        style.whiteBigRes = R.drawable.hadi_figure_white_wood_2;
        style.blackBigRes = R.drawable.hadi_figure_black_wood_2;
        return style;
    }
}
