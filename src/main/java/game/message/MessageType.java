/*
 * Kinds of game message, each with a label equal to its name and a one-letter code that Message
 * places before the text. fromCode and toCode are inverse tables: each type but Undefined
 * round-trips, e.g. 'M' gives Move and Move gives 'M'. A new type needs an unused letter added to
 * both switches.
 */
package game.message;

public enum MessageType {

  Undefined("Undefined"),
  Chat("Chat"),
  Move("Move"),
  StartType("StartType"),
  Version("Version"),
  Stats("Stats"),
  Surrender("Surrender"),
  ProposeDraw("ProposeDraw"),
  AcceptDraw("AcceptDraw"),
  ProposeRematch("ProposeRematch"),
  AcceptRematch("AcceptRematch"),
  StartTimeout("StartTimeout"),
  Dice("Dice"),
  ProposeTurnOffTimer("ProposeTurnOffTimer"),
  AcceptTurnOffTimer("AcceptTurnOffTimer"),
  Avatar("Avatar"),
  Undo("Undo"),
  Rejected("Rejected"),
  Complaint("Complaint");

  public final String label;
  
  MessageType(String label) {
    this.label = label;
  }
  
  /**
   * Codes are case-sensitive; any unlisted character, including 'U' and lowercase letters, decodes
   * to Undefined.
   */
  public static MessageType fromCode(char code) {
    switch (code) {
    case 'A' : return AcceptDraw;
    case 'B' : return ProposeTurnOffTimer;
    case 'C' : return Chat;
    case 'D' : return Dice;
    case 'E' : return AcceptRematch;
    case 'F' : return AcceptTurnOffTimer;
    case 'J' : return Rejected;
    case 'L' : return StartTimeout;
    case 'M' : return Move;
    case 'N' : return Undo;
    case 'O' : return ProposeRematch;
    case 'P' : return ProposeDraw;
    case 'R' : return Surrender;
    case 'S' : return StartType;
    case 'T' : return Stats;
    case 'V' : return Version;
    case 'W' : return Avatar;
    case 'X' : return Complaint;
     default : return Undefined;
    }
  }
  
  @SuppressWarnings("fallthrough")
  public char toCode() {
    switch (this) {
    case AcceptDraw        : return 'A';
    case ProposeTurnOffTimer: return 'B';
    case Chat              : return 'C';
    case Dice              : return 'D';
    case AcceptRematch     : return 'E';
    case AcceptTurnOffTimer: return 'F';
    case Rejected          : return 'J';
    case StartTimeout      : return 'L';
    case Move              : return 'M';
    case Undo              : return 'N';
    case ProposeRematch    : return 'O';
    case ProposeDraw       : return 'P';
    case Surrender         : return 'R';
    case StartType         : return 'S';
    case Stats             : return 'T';
    case Version           : return 'V';
    case Avatar            : return 'W';
    case Complaint         : return 'X';
    // Undefined falls through to the default and encodes as 'U', which fromCode maps back to
    // Undefined by its default branch.
    case Undefined         :
    default                : return 'U';
    }
  }

  @Override
  public String toString() {
    return this.label;
  }
}
