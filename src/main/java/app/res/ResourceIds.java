/*
 * Holds attribute id arrays and integer positions inside them as public static fields, with no
 * methods and no instances, since the class is abstract. A caller passes one array, such as
 * attrSet30, where an attribute set is needed, then reads single entries through the matching
 * position field: attrSet30Index24 selects attrSet30[24]. Every value is set once, when the class
 * is first initialized; the last seven fields take theirs from the generated R class instead of
 * literals. No field is final, so any code can reassign a field or overwrite an array element, and
 * every later reader sees that change.
 */
package app.res;

import audioplayer.musicplayer.bassboost.R;

/**
 * Attribute id arrays together with the positions of single attributes inside them.
 * A field named attrSetNIndexK holds position K inside the array attrSetN.
 */
public abstract class ResourceIds {
    /**
     * The position fields are interleaved across sets, not grouped by array, so the positions for
     * one set (attrSet133, say) are spread through this block; look them up by name, not by place.
     * Being non-final, these ints are not compile-time constants: javac reads them from the field
     * at run time and does not inline the 3, so a reassignment affects every later read. Trace:
     * attrSet24Index3 = 3 selects attrSet24[3], which is 2130968672.
     */
    public static int attrSet24Index3 = 3;
    /**
     * attrSet30 holds 42 ids, so its valid positions run from 0 to 41, and attrSet30Index41 names
     * the last one. Here attrSet30[24] is 2130968811. A position field used with a different or
     * shorter array reads an unrelated id, or throws ArrayIndexOutOfBoundsException once the value
     * reaches that array's length.
     */
    public static int attrSet30Index24 = 24;
    /**
     * With no initializer, Java gives this field its default of 0, the first position of
     * attrSet76. Every ...Index0 field in this class is written this way and relies on that
     * default.
     */
    public static int attrSet76Index0;
    public static int attrSet116Index0;
    public static int attrSet130Index1 = 1;
    /**
     * Trace: positions 0 to 6 of attrSet133 hold seven smaller ids, and position 7 starts a run,
     * so attrSet133[9] is 2130968724, the third id of that run. attrSet133 has 74 entries, so its
     * positions stop at 73 (attrSet133Index73).
     */
    public static int attrSet133Index9 = 9;
    /**
     * attrSet133[61] is 2130969749. Positions 62 and 63 come next and hold 2130969830 and
     * 2130969838, then attrSet133Index64 selects 2130969904.
     */
    public static int attrSet133Index61 = 61;
    public static int attrSet24Index4 = 4;
    public static int attrSet30Index25 = 25;
    public static int attrSet55Index0;
    /**
     * attrSet76 holds four ids, and attrSet76Index0 to attrSet76Index3 give a name to each
     * position. The same full coverage holds for attrSet55 (3 ids), attrSet74 (7), attrSet78 (10),
     * attrSet116 (10) and attrSet121 (10).
     */
    public static int attrSet76Index1 = 1;
    /**
     * attrSet84 has two entries, 2130969830 and 2130969838, at positions 0 and 1. The same two ids
     * sit at positions 21 and 22 of attrSet24, 37 and 38 of attrSet30, and 62 and 63 of
     * attrSet133. A position is only meaningful for its own array, so swapping the array a
     * position field is used with silently reads the wrong attribute.
     */
    public static int attrSet84Index0;
    public static int attrSet102Index1 = 1;
    public static int attrSet116Index1 = 1;
    public static int attrSet130Index2 = 2;
    public static int attrSet133Index10 = 10;
    public static int attrSet133Index64 = 64;
    public static int attrSet24Index5 = 5;
    public static int attrSet30Index26 = 26;
    public static int attrSet55Index1 = 1;
    public static int attrSet76Index2 = 2;
    public static int attrSet84Index1 = 1;
    public static int attrSet102Index2 = 2;
    public static int attrSet116Index2 = 2;
    public static int attrSet130Index3 = 3;
    public static int attrSet133Index11 = 11;
    public static int attrSet133Index65 = 65;
    public static int attrSet24Index6 = 6;
    public static int attrSet30Index27 = 27;
    public static int attrSet55Index2 = 2;
    public static int attrSet76Index3 = 3;
    public static int attrSet102Index3 = 3;
    public static int attrSet116Index3 = 3;
    public static int attrSet130Index4 = 4;
    public static int attrSet133Index12 = 12;
    public static int attrSet133Index66 = 66;
    public static int attrSet24Index7 = 7;
    public static int attrSet30Index28 = 28;
    public static int attrSet102Index4 = 4;
    public static int attrSet116Index4 = 4;
    public static int attrSet130Index5 = 5;
    public static int attrSet133Index13 = 13;
    public static int attrSet133Index67 = 67;
    public static int attrSet24Index8 = 8;
    public static int attrSet30Index29 = 29;
    /**
     * attrSet77 holds 11 ids; attrSet77Index1 selects 2130968672. That id also sits at
     * attrSet24[3] and attrSet118[3], another case where one id takes a different position in each
     * set.
     */
    public static int attrSet77Index1 = 1;
    /**
     * attrSet86 and attrSet87 each hold three ids and end with the same two, 16844159 and
     * 2130969451. So attrSet86Index1 and attrSet87Index1 both select 16844159, and the two Index2
     * fields both select 2130969451; only position 0 differs between the sets.
     */
    public static int attrSet86Index0;
    public static int attrSet102Index5 = 5;
    public static int attrSet116Index5 = 5;
    public static int attrSet130Index6 = 6;
    public static int attrSet133Index14 = 14;
    public static int attrSet133Index68 = 68;
    /**
     * attrSet20 holds 27 ids, and every position from 0 to 26 has a field here. attrSet20Index26
     * selects the last entry, 2130970146.
     */
    public static int attrSet20Index0;
    public static int attrSet24Index9 = 9;
    public static int attrSet30Index30 = 30;
    public static int attrSet77Index2 = 2;
    public static int attrSet86Index1 = 1;
    public static int attrSet102Index6 = 6;
    public static int attrSet116Index6 = 6;
    public static int attrSet130Index7 = 7;
    public static int attrSet133Index15 = 15;
    public static int attrSet133Index69 = 69;
    public static int attrSet20Index1 = 1;
    public static int attrSet24Index10 = 10;
    public static int attrSet30Index31 = 31;
    public static int attrSet77Index3 = 3;
    public static int attrSet86Index2 = 2;
    public static int attrSet102Index7 = 7;
    public static int attrSet116Index7 = 7;
    public static int attrSet130Index8 = 8;
    public static int attrSet133Index16 = 16;
    public static int attrSet133Index70 = 70;
    public static int attrSet20Index2 = 2;
    public static int attrSet24Index11 = 11;
    public static int attrSet30Index32 = 32;
    public static int attrSet77Index4 = 4;
    public static int attrSet102Index8 = 8;
    public static int attrSet116Index8 = 8;
    public static int attrSet130Index9 = 9;
    public static int attrSet133Index17 = 17;
    public static int attrSet133Index71 = 71;
    public static int attrSet20Index3 = 3;
    public static int attrSet24Index12 = 12;
    public static int attrSet30Index33 = 33;
    public static int attrSet77Index5 = 5;
    /**
     * attrSet87[0] is 16842804. The same id is also position 0 of attrSet17, attrSet18, attrSet30,
     * attrSet114, attrSet115, attrSet134 and attrSet136.
     */
    public static int attrSet87Index0;
    public static int attrSet102Index9 = 9;
    public static int attrSet116Index9 = 9;
    public static int attrSet130Index10 = 10;
    public static int attrSet133Index18 = 18;
    public static int attrSet133Index72 = 72;
    public static int attrSet20Index4 = 4;
    public static int attrSet24Index13 = 13;
    public static int attrSet30Index34 = 34;
    /**
     * Trace: attrSet77[7] is 2130969682, the id just after the run 2130968978 to 2130968981 at
     * positions 3 to 6. attrSet77Index10 names the last position, holding 2130970181.
     */
    public static int attrSet77Index7 = 7;
    public static int attrSet87Index1 = 1;
    public static int attrSet102Index10 = 10;
    public static int attrSet130Index11 = 11;
    public static int attrSet133Index19 = 19;
    public static int attrSet133Index73 = 73;
    public static int attrSet20Index5 = 5;
    public static int attrSet24Index14 = 14;
    public static int attrSet30Index35 = 35;
    public static int attrSet77Index8 = 8;
    public static int attrSet87Index2 = 2;
    public static int attrSet102Index11 = 11;
    public static int attrSet117Index0;
    public static int attrSet130Index12 = 12;
    public static int attrSet133Index20 = 20;
    public static int attrSet20Index6 = 6;
    public static int attrSet24Index15 = 15;
    public static int attrSet30Index36 = 36;
    public static int attrSet77Index9 = 9;
    public static int attrSet102Index12 = 12;
    public static int attrSet117Index1 = 1;
    public static int attrSet130Index13 = 13;
    public static int attrSet133Index21 = 21;
    /**
     * attrSet134 holds three ids, with a field for each of positions 0 to 2.
     */
    public static int attrSet134Index0;
    public static int attrSet20Index7 = 7;
    public static int attrSet24Index16 = 16;
    public static int attrSet30Index37 = 37;
    public static int attrSet77Index10 = 10;
    public static int attrSet102Index13 = 13;
    public static int attrSet117Index2 = 2;
    public static int attrSet130Index14 = 14;
    public static int attrSet133Index22 = 22;
    public static int attrSet134Index1 = 1;
    public static int attrSet20Index8 = 8;
    public static int attrSet24Index17 = 17;
    /**
     * Trace: attrSet30[39] is 2130969856, reached after 2130969794, 2130969830 and 2130969838 at
     * positions 36 to 38.
     */
    public static int attrSet30Index39 = 39;
    /**
     * attrSet89 holds five ids, and attrSet89Index0 to attrSet89Index4 cover them all; position 4
     * holds 2130970086.
     */
    public static int attrSet89Index0;
    public static int attrSet102Index14 = 14;
    public static int attrSet117Index3 = 3;
    public static int attrSet130Index15 = 15;
    public static int attrSet133Index23 = 23;
    public static int attrSet134Index2 = 2;
    public static int attrSet20Index9 = 9;
    public static int attrSet24Index18 = 18;
    public static int attrSet30Index40 = 40;
    /**
     * attrSet78 begins with 16843191 to 16843194 at positions 0 to 3. attrSet75 holds the same
     * four ids at positions 1 to 4, so attrSet78Index0 and attrSet75Index1 select the same id even
     * though their values differ.
     */
    public static int attrSet78Index0;
    public static int attrSet89Index1 = 1;
    public static int attrSet102Index15 = 15;
    public static int attrSet117Index4 = 4;
    public static int attrSet130Index16 = 16;
    public static int attrSet133Index24 = 24;
    public static int attrSet20Index10 = 10;
    public static int attrSet24Index19 = 19;
    public static int attrSet30Index41 = 41;
    public static int attrSet78Index1 = 1;
    public static int attrSet89Index2 = 2;
    public static int attrSet102Index16 = 16;
    public static int attrSet117Index5 = 5;
    public static int attrSet130Index17 = 17;
    public static int attrSet133Index25 = 25;
    /**
     * attrSet135 holds 30 ids. Trace: attrSet135[16] is 2130969675, and attrSet135Index29 selects
     * the last entry, 2130970097.
     */
    public static int attrSet135Index16 = 16;
    public static int attrSet20Index11 = 11;
    public static int attrSet24Index20 = 20;
    public static int attrSet78Index2 = 2;
    public static int attrSet89Index3 = 3;
    public static int attrSet102Index17 = 17;
    public static int attrSet117Index6 = 6;
    public static int attrSet130Index18 = 18;
    public static int attrSet133Index26 = 26;
    public static int attrSet135Index29 = 29;
    public static int attrSet20Index12 = 12;
    public static int attrSet24Index21 = 21;
    public static int attrSet78Index3 = 3;
    public static int attrSet89Index4 = 4;
    public static int attrSet102Index18 = 18;
    public static int attrSet117Index9 = 9;
    public static int attrSet130Index19 = 19;
    public static int attrSet133Index27 = 27;
    public static int attrSet20Index13 = 13;
    /**
     * attrSet24 holds 24 ids, so 23 is its last valid position; attrSet24[23] is 2130969850.
     */
    public static int attrSet24Index23 = 23;
    /**
     * attrSet32 holds three ids, and positions 0 to 2 each have a field.
     */
    public static int attrSet32Index0;
    public static int attrSet78Index4 = 4;
    public static int attrSet102Index19 = 19;
    public static int attrSet117Index10 = 10;
    public static int attrSet130Index20 = 20;
    public static int attrSet133Index28 = 28;
    public static int attrSet20Index14 = 14;
    public static int attrSet32Index1 = 1;
    public static int attrSet78Index5 = 5;
    public static int attrSet102Index20 = 20;
    public static int attrSet130Index21 = 21;
    public static int attrSet133Index29 = 29;
    public static int attrSet20Index15 = 15;
    public static int attrSet32Index2 = 2;
    public static int attrSet78Index6 = 6;
    public static int attrSet102Index21 = 21;
    /**
     * attrSet118 holds eight ids. attrSet118[2] is 16843840, the third of its three leading ids,
     * which attrSet24 also opens with at positions 0 to 2.
     */
    public static int attrSet118Index2 = 2;
    public static int attrSet130Index22 = 22;
    public static int attrSet133Index30 = 30;
    public static int attrSet20Index16 = 16;
    public static int attrSet78Index7 = 7;
    public static int attrSet102Index22 = 22;
    public static int attrSet118Index3 = 3;
    public static int attrSet130Index23 = 23;
    public static int attrSet133Index31 = 31;
    public static int attrSet20Index17 = 17;
    /**
     * Trace: attrSet27 starts with two ids at positions 0 and 1, so attrSet27[2] is 2130968756 and
     * attrSet27[3] is 2130968757.
     */
    public static int attrSet27Index2 = 2;
    /**
     * attrSet33 holds two ids, and both positions have fields.
     */
    public static int attrSet33Index0;
    public static int attrSet74Index0;
    public static int attrSet78Index8 = 8;
    public static int attrSet102Index23 = 23;
    public static int attrSet118Index4 = 4;
    public static int attrSet130Index24 = 24;
    public static int attrSet133Index32 = 32;
    public static int attrSet20Index18 = 18;
    public static int attrSet27Index3 = 3;
    public static int attrSet33Index1 = 1;
    public static int attrSet74Index1 = 1;
    public static int attrSet78Index9 = 9;
    public static int attrSet102Index24 = 24;
    public static int attrSet118Index5 = 5;
    public static int attrSet130Index25 = 25;
    public static int attrSet133Index33 = 33;
    public static int attrSet20Index19 = 19;
    public static int attrSet74Index2 = 2;
    public static int attrSet102Index25 = 25;
    public static int attrSet118Index6 = 6;
    public static int attrSet130Index26 = 26;
    public static int attrSet133Index34 = 34;
    public static int attrSet20Index20 = 20;
    public static int attrSet28Index0;
    public static int attrSet34Index0;
    public static int attrSet74Index3 = 3;
    public static int attrSet79Index0;
    public static int attrSet102Index26 = 26;
    public static int attrSet133Index35 = 35;
    public static int attrSet20Index21 = 21;
    public static int attrSet34Index1 = 1;
    public static int attrSet74Index4 = 4;
    public static int attrSet79Index1 = 1;
    public static int attrSet102Index27 = 27;
    /**
     * attrSet131 holds 16 ids: twelve smaller ones at positions 0 to 11, then four more. Trace:
     * attrSet131Index14 selects 2130969985 and attrSet131Index12 selects 2130969180.
     */
    public static int attrSet131Index0;
    public static int attrSet133Index36 = 36;
    public static int attrSet20Index22 = 22;
    public static int attrSet34Index2 = 2;
    public static int attrSet74Index5 = 5;
    public static int attrSet79Index2 = 2;
    public static int attrSet102Index28 = 28;
    public static int attrSet131Index1 = 1;
    public static int attrSet133Index37 = 37;
    public static int attrSet20Index23 = 23;
    /**
     * attrSet30[0] is 16842804.
     */
    public static int attrSet30Index0;
    public static int attrSet74Index6 = 6;
    public static int attrSet79Index3 = 3;
    /**
     * attrSet99 holds five ids, and positions 0 to 4 each have a field; attrSet99[4] is
     * 2130969830.
     */
    public static int attrSet99Index0;
    public static int attrSet102Index31 = 31;
    public static int attrSet121Index0;
    public static int attrSet131Index2 = 2;
    public static int attrSet133Index38 = 38;
    public static int attrSet20Index24 = 24;
    public static int attrSet30Index1 = 1;
    public static int attrSet79Index4 = 4;
    public static int attrSet99Index1 = 1;
    public static int attrSet102Index32 = 32;
    public static int attrSet121Index1 = 1;
    public static int attrSet131Index3 = 3;
    public static int attrSet133Index39 = 39;
    public static int attrSet20Index25 = 25;
    public static int attrSet30Index3 = 3;
    public static int attrSet75Index0;
    public static int attrSet79Index5 = 5;
    public static int attrSet99Index2 = 2;
    public static int attrSet102Index33 = 33;
    public static int attrSet121Index2 = 2;
    public static int attrSet131Index4 = 4;
    public static int attrSet133Index40 = 40;
    public static int attrSet20Index26 = 26;
    public static int attrSet30Index4 = 4;
    public static int attrSet75Index1 = 1;
    public static int attrSet79Index6 = 6;
    public static int attrSet99Index3 = 3;
    public static int attrSet102Index34 = 34;
    public static int attrSet121Index3 = 3;
    public static int attrSet131Index5 = 5;
    public static int attrSet133Index41 = 41;
    public static int attrSet30Index5 = 5;
    public static int attrSet75Index2 = 2;
    public static int attrSet79Index7 = 7;
    public static int attrSet99Index4 = 4;
    public static int attrSet102Index35 = 35;
    public static int attrSet121Index4 = 4;
    public static int attrSet131Index6 = 6;
    public static int attrSet133Index42 = 42;
    /**
     * attrSet21 holds ten ids. The fields here start at position 1, where attrSet21[1] is
     * 2130969224, and attrSet21Index9 selects the last entry, 2130970124.
     */
    public static int attrSet21Index1 = 1;
    public static int attrSet30Index6 = 6;
    public static int attrSet75Index3 = 3;
    /**
     * Trace: attrSet79 holds 13 ids, and attrSet79[11] is 2130969925. The same id is
     * attrSet75[19], so attrSet79Index11 and attrSet75Index19 read the same attribute through
     * different sets.
     */
    public static int attrSet79Index11 = 11;
    public static int attrSet121Index5 = 5;
    public static int attrSet131Index7 = 7;
    public static int attrSet133Index43 = 43;
    public static int attrSet21Index2 = 2;
    public static int attrSet30Index7 = 7;
    public static int attrSet75Index4 = 4;
    public static int attrSet79Index12 = 12;
    /**
     * attrSet100 holds 16 ids, and attrSet100Index0 to attrSet100Index15 cover them all;
     * attrSet100[15] is 2130969599.
     */
    public static int attrSet100Index0;
    public static int attrSet121Index6 = 6;
    public static int attrSet131Index8 = 8;
    public static int attrSet133Index44 = 44;
    public static int attrSet21Index3 = 3;
    public static int attrSet30Index8 = 8;
    public static int attrSet75Index5 = 5;
    public static int attrSet100Index1 = 1;
    public static int attrSet121Index7 = 7;
    public static int attrSet131Index9 = 9;
    public static int attrSet133Index45 = 45;
    /**
     * attrSet11 holds nine ids, with a field for every position from 0 to 8.
     */
    public static int attrSet11Index0;
    public static int attrSet21Index4 = 4;
    public static int attrSet30Index9 = 9;
    public static int attrSet75Index6 = 6;
    /**
     * attrSet80 holds 11 ids. Its entries 2130968752 and 2130970141 at positions 5 and 10 are the
     * whole of attrSet83, where they sit at positions 0 and 1.
     */
    public static int attrSet80Index0;
    public static int attrSet100Index2 = 2;
    public static int attrSet121Index8 = 8;
    public static int attrSet131Index10 = 10;
    public static int attrSet133Index46 = 46;
    public static int attrSet11Index1 = 1;
    public static int attrSet21Index5 = 5;
    public static int attrSet30Index10 = 10;
    public static int attrSet75Index7 = 7;
    public static int attrSet80Index1 = 1;
    public static int attrSet100Index3 = 3;
    public static int attrSet121Index9 = 9;
    public static int attrSet131Index12 = 12;
    public static int attrSet133Index47 = 47;
    public static int attrSet11Index2 = 2;
    public static int attrSet21Index6 = 6;
    public static int attrSet30Index11 = 11;
    public static int attrSet75Index8 = 8;
    public static int attrSet80Index2 = 2;
    public static int attrSet100Index4 = 4;
    public static int attrSet131Index14 = 14;
    public static int attrSet133Index48 = 48;
    public static int attrSet11Index3 = 3;
    public static int attrSet21Index7 = 7;
    public static int attrSet30Index12 = 12;
    public static int attrSet75Index9 = 9;
    public static int attrSet80Index3 = 3;
    public static int attrSet100Index5 = 5;
    /**
     * attrSet108 has a single id, so 0 is its only valid position. The same holds for attrSet51,
     * attrSet112, attrSet113 and attrSet132, each read through its Index0 field.
     */
    public static int attrSet108Index0;
    public static int attrSet133Index49 = 49;
    public static int attrSet11Index4 = 4;
    public static int attrSet21Index8 = 8;
    public static int attrSet30Index13 = 13;
    public static int attrSet75Index10 = 10;
    public static int attrSet80Index4 = 4;
    public static int attrSet100Index6 = 6;
    /**
     * Reads attrSet132[0], which is 2130970035, the set's only entry.
     */
    public static int attrSet132Index0;
    public static int attrSet133Index50 = 50;
    public static int attrSet11Index5 = 5;
    public static int attrSet21Index9 = 9;
    public static int attrSet30Index14 = 14;
    public static int attrSet75Index11 = 11;
    public static int attrSet80Index6 = 6;
    public static int attrSet100Index7 = 7;
    public static int attrSet133Index51 = 51;
    public static int attrSet11Index6 = 6;
    public static int attrSet30Index15 = 15;
    public static int attrSet75Index12 = 12;
    public static int attrSet80Index7 = 7;
    public static int attrSet100Index8 = 8;
    /**
     * attrSet133[0] is 16842766. That id also opens attrSet50, attrSet76, attrSet90 and
     * attrSet119.
     */
    public static int attrSet133Index0;
    public static int attrSet133Index52 = 52;
    public static int attrSet11Index7 = 7;
    public static int attrSet30Index16 = 16;
    /**
     * attrSet49 is {2130968699, 2130968700} and attrSet51 is {2130968699}. attrSet49Index0 and
     * attrSet51Index0 both select 2130968699.
     */
    public static int attrSet49Index0;
    public static int attrSet75Index13 = 13;
    public static int attrSet80Index8 = 8;
    public static int attrSet100Index9 = 9;
    public static int attrSet111Index0;
    public static int attrSet133Index1 = 1;
    public static int attrSet133Index53 = 53;
    public static int attrSet11Index8 = 8;
    /**
     * attrSet23 holds five ids; positions 0 to 2 have fields here, and attrSet23[2] is 2130969314.
     */
    public static int attrSet23Index0;
    public static int attrSet30Index17 = 17;
    public static int attrSet49Index1 = 1;
    public static int attrSet75Index14 = 14;
    public static int attrSet80Index9 = 9;
    public static int attrSet100Index10 = 10;
    public static int attrSet133Index2 = 2;
    public static int attrSet133Index54 = 54;
    public static int attrSet23Index1 = 1;
    public static int attrSet30Index18 = 18;
    public static int attrSet75Index15 = 15;
    public static int attrSet80Index10 = 10;
    public static int attrSet100Index11 = 11;
    public static int attrSet112Index0;
    public static int attrSet133Index3 = 3;
    public static int attrSet133Index55 = 55;
    public static int attrSet23Index2 = 2;
    public static int attrSet30Index19 = 19;
    public static int attrSet75Index16 = 16;
    public static int attrSet100Index12 = 12;
    /**
     * attrSet129 holds three ids, and every position from 0 to 2 has a field.
     */
    public static int attrSet129Index0;
    public static int attrSet133Index4 = 4;
    public static int attrSet133Index56 = 56;
    /**
     * attrSet13 holds three consecutive ids, 2130969439 to 2130969441, with a field for each
     * position.
     */
    public static int attrSet13Index0;
    public static int attrSet30Index20 = 20;
    public static int attrSet51Index0;
    /**
     * Trace: attrSet75 holds 22 ids, and attrSet75[19] is 2130969925. attrSet75Index21 selects the
     * last entry, 2130970100.
     */
    public static int attrSet75Index19 = 19;
    public static int attrSet100Index13 = 13;
    public static int attrSet113Index0;
    public static int attrSet129Index1 = 1;
    public static int attrSet133Index5 = 5;
    public static int attrSet133Index57 = 57;
    public static int attrSet13Index1 = 1;
    /**
     * attrSet24[0] is 16843039. The same id also sits at attrSet30[4] and attrSet118[0].
     */
    public static int attrSet24Index0;
    public static int attrSet30Index21 = 21;
    public static int attrSet75Index20 = 20;
    public static int attrSet100Index14 = 14;
    public static int attrSet129Index2 = 2;
    public static int attrSet133Index6 = 6;
    public static int attrSet133Index58 = 58;
    public static int attrSet13Index2 = 2;
    public static int attrSet24Index1 = 1;
    public static int attrSet30Index22 = 22;
    public static int attrSet75Index21 = 21;
    /**
     * attrSet83 holds 2130968752 and 2130970141 at positions 0 and 1. attrSet128 holds only the
     * second of these, so the same id is at position 1 here and position 0 there.
     */
    public static int attrSet83Index0;
    public static int attrSet100Index15 = 15;
    public static int attrSet133Index7 = 7;
    public static int attrSet133Index59 = 59;
    public static int attrSet24Index2 = 2;
    public static int attrSet30Index23 = 23;
    public static int attrSet83Index1 = 1;
    /**
     * attrSet130 holds 27 ids, and every position from 0 to 26 has a field. attrSet130Index26
     * selects 2130969976.
     */
    public static int attrSet130Index0;
    public static int attrSet133Index8 = 8;
    public static int attrSet133Index60 = 60;
    /**
     * The static initializer builds each array below as its own new object when the class is
     * initialized. Like the position fields, these references are non-final and the elements are
     * writable, so a write through any name changes what every later reader of that array gets.
     * The ids in attrSet1 appear in ascending order.
     */
    public static int[] attrSet1 = {2130968663, 2130968670, 2130968671, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968970, 2130968997, 2130968999, 2130969055, 2130969217, 2130969227, 2130969240, 2130969241, 2130969260, 2130969280, 2130969320, 2130969473, 2130969677, 2130969745, 2130969760, 2130969761, 2130969933, 2130969937, 2130970085, 2130970099};
    /**
     * The one id here, 16842931, is also position 0 of attrSet44, attrSet69 and attrSet102.
     */
    public static int[] attrSet2 = {16842931};
    public static int[] attrSet3 = {16843071};
    /**
     * A zero-length array: no position is valid, so any index read throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. attrSet14 is empty too,
     * but the two are distinct objects, so attrSet4 == attrSet14 is false.
     */
    public static int[] attrSet4 = new int[0];
    public static int[] attrSet5 = {2130968663, 2130968670, 2130968835, 2130969217, 2130969937, 2130970099};
    public static int[] attrSet6 = {2130969095, 2130969288};
    public static int[] attrSet7 = {16842994, 2130968744, 2130968747, 2130969459, 2130969460, 2130969672, 2130969859, 2130969871};
    /**
     * attrSet124 holds the same six ids in the same order, yet it is a separate array. So attrSet8
     * == attrSet124 is false while Arrays.equals(attrSet8, attrSet124) is true, and writing an
     * element of one leaves the other unchanged.
     */
    public static int[] attrSet8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrSet9 = {16842960, 16843161};
    public static int[] attrSet10 = {16843161, 16843849, 16843850, 16843851};
    public static int[] attrSet11 = {16842964, 16843919, 16844096, 2130969055, 2130969096, 2130969447, 2130969448, 2130969449, 2130969922};
    public static int[] attrSet12 = {2130969913, 2130969914, 2130969918, 2130969919};
    public static int[] attrSet13 = {2130969439, 2130969440, 2130969441};
    public static int[] attrSet14 = new int[0];
    public static int[] attrSet15 = {16843033, 2130969900, 2130970082, 2130970083};
    public static int[] attrSet16 = {16843074, 2130970076, 2130970077, 2130970078};
    public static int[] attrSet17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] attrSet18 = {16842804, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130969017, 2130969020, 2130969023, 2130969024, 2130969026, 2130969029, 2130969030, 2130969031, 2130969062, 2130969144, 2130969180, 2130969190, 2130969358, 2130969451, 2130969985, 2130970040};
    public static int[] attrSet19 = {16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968620, 2130968627, 2130968628, 2130968629, 2130968630, 2130968654, 2130968715, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968750, 2130968751, 2130968780, 2130968791, 2130968850, 2130968852, 2130968853, 2130968855, 2130968856, 2130968857, 2130968858, 2130968883, 2130968885, 2130968907, 2130968939, 2130968993, 2130968994, 2130968995, 2130969001, 2130969006, 2130969038, 2130969039, 2130969042, 2130969043, 2130969044, 2130969240, 2130969273, 2130969455, 2130969456, 2130969457, 2130969458, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969713, 2130969714, 2130969715, 2130969744, 2130969746, 2130969776, 2130969779, 2130969780, 2130969781, 2130969820, 2130969824, 2130969825, 2130969826, 2130969882, 2130969883, 2130969945, 2130970008, 2130970010, 2130970011, 2130970012, 2130970014, 2130970015, 2130970016, 2130970017, 2130970028, 2130970029, 2130970102, 2130970103, 2130970105, 2130970106, 2130970148, 2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177, 2130970178};
    public static int[] attrSet20 = {2130968652, 2130968664, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130969242, 2130969243, 2130969357, 2130969591, 2130969595, 2130969690, 2130969693, 2130970145, 2130970146};
    public static int[] attrSet21 = {16843065, 2130969224, 2130969281, 2130969286, 2130969606, 2130969851, 2130969853, 2130970114, 2130970117, 2130970124};
    public static int[] attrSet22 = {2130968625, 2130968672, 2130969055, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969228, 2130969600, 2130969676, 2130969705, 2130969707, 2130969708, 2130969791};
    public static int[] attrSet23 = {16843072, 2130968914, 2130969314, 2130969830, 2130969838};
    public static int[] attrSet24 = {16843039, 16843040, 16843840, 2130968672, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130969198, 2130969526, 2130969527, 2130969528, 2130969705, 2130969707, 2130969708, 2130969712, 2130969830, 2130969838, 2130969850};
    public static int[] attrSet25 = {2130968631};
    public static int[] attrSet26 = {2130969775, 2130969849};
    public static int[] attrSet27 = {16843071, 16843072, 2130968756, 2130968757, 2130968758, 2130968760, 2130968761, 2130968762, 2130968930, 2130968931, 2130968933, 2130968934, 2130968936};
    public static int[] attrSet28 = {2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774};
    public static int[] attrSet29 = {16843016, 2130968777, 2130968778, 2130968779};
    /**
     * attrSet30's 42 entries start with seven ids below 2130968783, so each position from 7 upward
     * reaches into the larger ids. Inserting or removing an id at position p shifts every entry
     * from p onward by one, and each attrSet30IndexK with K of at least p would then need the same
     * shift to keep selecting the same id.
     */
    public static int[] attrSet30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968783, 2130968784, 2130968788, 2130968789, 2130968792, 2130968793, 2130968794, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968807, 2130968808, 2130968809, 2130968811, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130969082, 2130969225, 2130969261, 2130969265, 2130969794, 2130969830, 2130969838, 2130969856, 2130970030, 2130970045};
    public static int[] attrSet31 = {2130968782, 2130968803, 2130968804, 2130968805, 2130969827, 2130969872, 2130969873};
    public static int[] attrSet32 = {2130969282, 2130969284, 2130969285};
    public static int[] attrSet33 = {2130968824, 2130968827};
    public static int[] attrSet34 = {2130968825, 2130969568, 2130969828};
    public static int[] attrSet35 = {2130968841, 2130968842, 2130968843, 2130968937, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969113, 2130969192, 2130969594, 2130969814, 2130969816, 2130969923, 2130970085, 2130970087, 2130970088, 2130970095, 2130970098, 2130970101};
    public static int[] attrSet36 = {2130969369, 2130969370};
    public static int[] attrSet37 = {16843173, 16843551, 16844359, 2130968632, 2130969353};
    public static int[] attrSet38 = {16843015, 2130968740, 2130968752, 2130968753};
    /**
     * attrSet39 and attrSet42 share their first 13 ids, then attrSet42 inserts 16843189 and
     * 16843190. So 16843551 is attrSet39[13] but attrSet42[15], and a position taken from one of
     * these sets does not carry over to the other.
     */
    public static int[] attrSet39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968694, 2130968695, 2130968696, 2130968776, 2130968919, 2130968920, 2130969016, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969212, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969430, 2130969443, 2130969656, 2130969657, 2130969721, 2130969729, 2130969737, 2130969770, 2130969771, 2130969772, 2130970127, 2130970129, 2130970131, 2130970153};
    public static int[] attrSet40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968694, 2130968695, 2130968696, 2130968776, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968916, 2130968919, 2130968920, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969212, 2130969362, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969430, 2130969438, 2130969443};
    public static int[] attrSet41 = {2130968922, 2130969734};
    public static int[] attrSet42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968694, 2130968695, 2130968696, 2130968776, 2130968915, 2130968919, 2130968920, 2130968990, 2130969016, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969212, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969413, 2130969414, 2130969415, 2130969416, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969430, 2130969443, 2130969656, 2130969657, 2130969721, 2130969729, 2130969737, 2130969772, 2130969911, 2130970129, 2130970131};
    public static int[] attrSet43 = {2130969342, 2130969921};
    public static int[] attrSet44 = {16842931, 2130969365, 2130969366, 2130969368, 2130969417, 2130969428, 2130969429};
    public static int[] attrSet45 = {2130968651, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968971, 2130968972, 2130968973, 2130969602};
    public static int[] attrSet46 = {2130968649, 2130968650, 2130968691, 2130968849, 2130969025, 2130969197, 2130969881, 2130970051};
    public static int[] attrSet47 = {2130969055};
    public static int[] attrSet48 = {2130968840, 2130969055, 2130969106, 2130969107, 2130969225, 2130969856, 2130969861};
    public static int[] attrSet49 = {2130968699, 2130968700};
    public static int[] attrSet50 = {16842766, 2130968672, 2130968673, 2130968714, 2130969055, 2130969082, 2130969121, 2130969122, 2130969225, 2130969244, 2130969593, 2130969751, 2130969794, 2130969830, 2130969838, 2130969856, 2130970139};
    public static int[] attrSet51 = {2130968699};
    public static int[] attrSet52 = {2130969331, 2130969453};
    public static int[] attrSet53 = {2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188};
    public static int[] attrSet54 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969179, 2130969189, 2130969190, 2130969191, 2130970136};
    /**
     * attrSet55 holds three ids, 16843017, 16843264 and 2130969195, each with a named position.
     */
    public static int[] attrSet55 = {16843017, 16843264, 2130969195};
    public static int[] attrSet56 = {16842755, 16842960, 16842961};
    public static int[] attrSet57 = {16842755, 16842961};
    public static int[] attrSet58 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] attrSet59 = {16843173, 16844052};
    public static int[] attrSet60 = {2130968634, 2130968711, 2130968733, 2130968938, 2130968959, 2130969274, 2130969275, 2130969276, 2130969277, 2130969703, 2130969808, 2130969809, 2130969811, 2130970155};
    public static int[] attrSet61 = {2130969526, 2130969527, 2130969528, 2130969705, 2130969707, 2130969708, 2130969710, 2130969712};
    public static int[] attrSet62 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968963, 2130969196, 2130969656, 2130969658, 2130970127, 2130970129, 2130970131};
    public static int[] attrSet63 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968963, 2130969196, 2130969656, 2130969658, 2130970129, 2130970131, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165};
    public static int[] attrSet64 = {2130968963, 2130969016, 2130969196, 2130969340, 2130969658, 2130969721, 2130969723, 2130969724, 2130969725, 2130969726, 2130969874, 2130970129};
    public static int[] attrSet65 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968963, 2130969196, 2130969656, 2130969658, 2130970129, 2130970131, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164};
    public static int[] attrSet66 = {2130969196, 2130969658, 2130969659, 2130969660, 2130969694, 2130969697, 2130969698, 2130970133, 2130970134, 2130970135, 2130970150, 2130970151, 2130970152};
    public static int[] attrSet67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968694, 2130968695, 2130968696, 2130968776, 2130968919, 2130968920, 2130969212, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969430, 2130969443, 2130969592, 2130969597, 2130969605, 2130969609};
    public static int[] attrSet68 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968999, 2130969004, 2130969598, 2130969854};
    public static int[] attrSet69 = {16842931, 16842996, 16842997, 16843137};
    public static int[] attrSet70 = {2130969279, 2130969283, 2130970123};
    public static int[] attrSet71 = {16843436, 16843437};
    public static int[] attrSet72 = {2130968665, 2130968666, 2130968667, 2130968668, 2130968672};
    public static int[] attrSet73 = {2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545};
    public static int[] attrSet74 = {16843296, 16843916, 2130969037, 2130969867, 2130969868, 2130969869, 2130969870};
    public static int[] attrSet75 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968672, 2130968673, 2130968947, 2130969055, 2130969260, 2130969262, 2130969263, 2130969264, 2130969266, 2130969267, 2130969794, 2130969830, 2130969838, 2130969925, 2130969926, 2130970100};
    public static int[] attrSet76 = {16842766, 2130968781, 2130969827, 2130969873};
    public static int[] attrSet77 = {16843277, 2130968672, 2130968978, 2130968979, 2130968980, 2130968981, 2130969682, 2130969778, 2130970179, 2130970180, 2130970181};
    public static int[] attrSet78 = {16843191, 16843192, 16843193, 16843194, 2130969312, 2130969324, 2130969325, 2130969332, 2130969333, 2130969338};
    public static int[] attrSet79 = {16843237, 2130968759, 2130968783, 2130968785, 2130968786, 2130968787, 2130968788, 2130969794, 2130969830, 2130969838, 2130969915, 2130969925, 2130969926};
    public static int[] attrSet80 = {16843015, 2130968740, 2130968743, 2130968745, 2130968746, 2130968752, 2130968775, 2130968790, 2130969084, 2130969091, 2130970141};
    public static int[] attrSet81 = {2130969916, 2130969917};
    public static int[] attrSet82 = {2130969000, 2130969002, 2130969003, 2130969005, 2130969359};
    public static int[] attrSet83 = {2130968752, 2130970141};
    public static int[] attrSet84 = {2130969830, 2130969838};
    public static int[] attrSet85 = {2130970057, 2130970058, 2130970059, 2130970060, 2130970118, 2130970119, 2130970120};
    public static int[] attrSet86 = {16843958, 16844159, 2130969451};
    public static int[] attrSet87 = {16842804, 16844159, 2130969451};
    public static int[] attrSet88 = {2130968672, 2130968826, 2130969341};
    public static int[] attrSet89 = {2130969474, 2130969476, 2130969676, 2130969934, 2130970086};
    public static int[] attrSet90 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] attrSet91 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968633, 2130968923, 2130969266, 2130969267, 2130969691, 2130969852, 2130970108};
    public static int[] attrSet92 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969750, 2130969927};
    public static int[] attrSet93 = {2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615};
    public static int[] attrSet94 = {2130968637, 2130968640, 2130969016, 2130969655, 2130969657, 2130969721, 2130969770, 2130969771, 2130969772, 2130970129};
    public static int[] attrSet95 = {2130969695, 2130969699};
    public static int[] attrSet96 = {2130968644, 2130968960, 2130969362, 2130969616, 2130969656, 2130969857};
    public static int[] attrSet97 = {2130968982, 2130969363};
    public static int[] attrSet98 = {2130969980, 2130969981, 2130969982};
    public static int[] attrSet99 = {16843093, 16843097, 16843173, 2130969525, 2130969830};
    public static int[] attrSet100 = {2130968618, 2130968672, 2130969055, 2130969310, 2130969311, 2130969316, 2130969317, 2130969321, 2130969322, 2130969323, 2130969335, 2130969336, 2130969337, 2130969338, 2130969356, 2130969599};
    public static int[] attrSet101 = {2130969216, 2130969319, 2130969601, 2130969705, 2130969710, 2130969712, 2130969830, 2130969838};
    /**
     * attrSet102 holds 36 ids, so attrSet102Index35 names its last entry, 2130970109. Its first
     * entry, 16842931, has no position field here.
     */
    public static int[] attrSet102 = {16842931, 16842964, 16842973, 16843039, 2130968717, 2130969002, 2130969003, 2130969035, 2130969055, 2130969216, 2130969311, 2130969313, 2130969315, 2130969316, 2130969317, 2130969318, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969334, 2130969336, 2130969338, 2130969339, 2130969599, 2130969830, 2130969838, 2130969928, 2130969929, 2130969930, 2130969931, 2130970109};
    public static int[] attrSet103 = {2130968823, 2130969978};
    public static int[] attrSet104 = {2130968653, 2130969011, 2130969014, 2130969015, 2130969450, 2130969588, 2130969596, 2130969661, 2130969680, 2130969701, 2130969807, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130970110, 2130970111, 2130970112};
    public static int[] attrSet105 = {16843126, 16843465, 2130969702};
    public static int[] attrSet106 = {2130969912};
    public static int[] attrSet107 = {16842972, 16843551, 2130969405, 2130969656, 2130970153};
    public static int[] attrSet108 = {2130969568};
    public static int[] attrSet109 = {2130969607, 2130970143};
    public static int[] attrSet110 = {2130969704, 2130969711};
    public static int[] attrSet111 = {16842948, 16842987, 16842993, 2130969126, 2130969127, 2130969128, 2130969139, 2130969140, 2130969364, 2130969793, 2130969880, 2130969901};
    public static int[] attrSet112 = {2130969289};
    public static int[] attrSet113 = {2130968706};
    public static int[] attrSet114 = {16842804, 16843087, 16843088, 2130968672, 2130968983, 2130968986, 2130969055, 2130969193, 2130969226, 2130969676, 2130969925, 2130969926, 2130970084};
    public static int[] attrSet115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639, 2130968655, 2130968662, 2130968672, 2130968828, 2130968912, 2130968985, 2130969199, 2130969216, 2130969226, 2130969268, 2130969361, 2130969773, 2130969774, 2130969817, 2130969818, 2130969819, 2130969932, 2130969941, 2130970140, 2130970154};
    /**
     * The ids climb by one from 2130968942 to 2130968952 but skip 2130968947, so from position 5
     * on each position is one less than the offset from 2130968942. Trace: attrSet116[5] is
     * 2130968948. The skipped id sits at attrSet75[8].
     */
    public static int[] attrSet116 = {2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952};
    /**
     * attrSet117 starts with the seven consecutive ids 2130968930 to 2130968936. attrSet27 holds
     * five of them at positions 8 to 12, so attrSet117Index0 and attrSet27's position 8 both
     * select 2130968930.
     */
    public static int[] attrSet117 = {2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130969830, 2130969838, 2130969925, 2130969926};
    public static int[] attrSet118 = {16843039, 16843040, 16843840, 2130968672, 2130968701, 2130968941, 2130969830, 2130969838};
    public static int[] attrSet119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969214, 2130969215, 2130969354, 2130969355, 2130969608, 2130970053, 2130970055, 2130970056, 2130970065, 2130970066, 2130970067, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970079, 2130970080, 2130970081, 2130970114, 2130970115, 2130970116, 2130970121, 2130970122, 2130970123};
    public static int[] attrSet120 = {2130969877, 2130969878, 2130969879};
    public static int[] attrSet121 = {16843039, 2130968616, 2130968642, 2130968669, 2130968672, 2130968673, 2130969055, 2130969589, 2130969830, 2130969838};
    public static int[] attrSet122 = {16842930, 16843126, 16843131, 16843362, 2130969745};
    public static int[] attrSet123 = {16842960, 2130968921};
    public static int[] attrSet124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrSet125 = {16843161};
    public static int[] attrSet126 = {2130968987};
    public static int[] attrSet127 = {16843044, 16843045, 16843074, 2130969858, 2130969894, 2130969943, 2130969944, 2130969946, 2130970068, 2130970069, 2130970070, 2130970113, 2130970125, 2130970126};
    public static int[] attrSet128 = {2130970141};
    public static int[] attrSet129 = {16842754, 16842994, 16843087};
    /**
     * attrSet130 holds 27 ids in ascending order; the runs break after 2130969969 and 2130969972,
     * so from position 22 on a position no longer equals the offset from the first id.
     */
    public static int[] attrSet130 = {2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969971, 2130969972, 2130969974, 2130969975, 2130969976};
    public static int[] attrSet131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969180, 2130969190, 2130969985, 2130970040};
    public static int[] attrSet132 = {2130970035};
    /**
     * At 74 entries, attrSet133 is the longest array that has position fields in this class, with
     * named positions running up to 73. Its last three entries, 2130969938 to 2130969940, sit at
     * positions 71 to 73.
     */
    public static int[] attrSet133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968961, 2130968962, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969092, 2130969093, 2130969097, 2130969220, 2130969221, 2130969222, 2130969223, 2130969229, 2130969230, 2130969231, 2130969232, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969731, 2130969732, 2130969733, 2130969747, 2130969748, 2130969749, 2130969830, 2130969838, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969938, 2130969939, 2130969940};
    public static int[] attrSet134 = {16842804, 2130969080, 2130969081};
    /**
     * attrSet135 holds 30 entries, and its fields name positions 16 and 29.
     */
    public static int[] attrSet135 = {16842927, 16843072, 2130968742, 2130968838, 2130968839, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130969473, 2130969475, 2130969590, 2130969599, 2130969674, 2130969675, 2130969745, 2130969933, 2130969935, 2130969936, 2130970085, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970096, 2130970097};
    public static int[] attrSet136 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968672, 2130969855};
    public static int[] attrSet137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970127};
    public static int[] attrSet138 = {16842960, 2130968661, 2130968917, 2130968918, 2130969040, 2130969363, 2130969653, 2130969721, 2130969902, 2130970128, 2130970130};
    public static int[] attrSet139 = {2130968921, 2130969787, 2130969788, 2130969789, 2130969790};
    public static int[] attrSet140 = {16842752, 16842970, 2130969706, 2130969709, 2130970050};
    public static int[] attrSet141 = {16842964, 2130968672, 2130968673};
    public static int[] attrSet142 = {16842948};
    public static int[] attrSet143 = {16842960, 16842994, 16842995};
    /**
     * This field reads its value from R.styleable when this class initializes, instead of holding
     * a literal. The generated R class pairs a name of the form CardView_x with a position inside
     * R.styleable.CardView, so this field belongs with cardStyleable the way attrSetNIndexK
     * belongs with attrSetN.
     */
    public static int cardBackgroundColorIndex = R.styleable.CardView_cardBackgroundColor;
    /**
     * An array assignment copies the reference, not the elements, so cardStyleable and
     * R.styleable.CardView are one object. Writing an element through either name changes it for
     * both.
     */
    public static int[] cardStyleable = R.styleable.CardView;
    /**
     * Shares one array object with R.styleable.MaterialCardView, just as cardStyleable does with
     * its R array; rippleColorIndex is a position inside this array.
     */
    public static int[] materialCardStyleable = R.styleable.MaterialCardView;
    /**
     * Taken from R.styleable.Toolbar_navigationIcon at class initialization; it is a position
     * inside toolbarStyleable, not an attribute id.
     */
    public static int navigationIconIndex = R.styleable.Toolbar_navigationIcon;
    /**
     * A position inside materialCardStyleable. It is meaningful only for that array and not for
     * cardStyleable, even though both arrays come from card styleables.
     */
    public static int rippleColorIndex = R.styleable.MaterialCardView_rippleColor;
    /**
     * Like navigationIconIndex, this is a position inside toolbarStyleable, read from
     * R.styleable.Toolbar_titleTextColor when the class initializes.
     */
    public static int titleTextColorIndex = R.styleable.Toolbar_titleTextColor;
    /**
     * Refers to the same array object as R.styleable.Toolbar; navigationIconIndex and
     * titleTextColorIndex select entries in it.
     */
    public static int[] toolbarStyleable = R.styleable.Toolbar;
}
