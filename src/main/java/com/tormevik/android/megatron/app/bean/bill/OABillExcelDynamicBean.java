/*
 * Holds up to two hundred independent string values in numbered slots, id1 through id200, and each
 * slot has one plain getter and one plain setter. No method reads or changes more than one slot,
 * so callers can fill the slots in any order or skip some of them. Every slot starts as null,
 * because the class has no constructor of its own and no field initializers. A setter stores
 * whatever reference it receives, including null or an empty string, and does no validation,
 * conversion or locking. Instances shared between threads therefore need synchronization from
 * outside.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * The language supplies an implicit public no-argument constructor, so `new
 * OABillExcelDynamicBean()` gives an instance with all two hundred slots null. The class extends
 * only Object and overrides none of equals, hashCode or toString. Two instances holding identical
 * strings therefore compare unequal, and printing one shows only the class name and a hash code,
 * not its contents.
 */
public class OABillExcelDynamicBean {

    /**
     * The fields are declared in numeric order, id1 first and id200 last, but the accessors below
     * follow a different order. Each field is private and left at its default of null, so code
     * outside the class sees a value only through the matching getter after the matching setter
     * has run.
     */
    private String id1;
    private String id2;
    private String id3;
    private String id4;
    private String id5;
    private String id6;
    private String id7;
    private String id8;
    private String id9;
    private String id10;
    private String id11;
    private String id12;
    private String id13;
    private String id14;
    private String id15;
    private String id16;
    private String id17;
    private String id18;
    private String id19;
    private String id20;
    private String id21;
    private String id22;
    private String id23;
    private String id24;
    private String id25;
    private String id26;
    private String id27;
    private String id28;
    private String id29;
    private String id30;
    private String id31;
    private String id32;
    private String id33;
    private String id34;
    private String id35;
    private String id36;
    private String id37;
    private String id38;
    private String id39;
    private String id40;
    private String id41;
    private String id42;
    private String id43;
    private String id44;
    private String id45;
    private String id46;
    private String id47;
    private String id48;
    private String id49;
    private String id50;
    private String id51;
    private String id52;
    private String id53;
    private String id54;
    private String id55;
    private String id56;
    private String id57;
    private String id58;
    private String id59;
    private String id60;
    private String id61;
    private String id62;
    private String id63;
    private String id64;
    private String id65;
    private String id66;
    private String id67;
    private String id68;
    private String id69;
    private String id70;
    private String id71;
    private String id72;
    private String id73;
    private String id74;
    private String id75;
    private String id76;
    private String id77;
    private String id78;
    private String id79;
    private String id80;
    private String id81;
    private String id82;
    private String id83;
    private String id84;
    private String id85;
    private String id86;
    private String id87;
    private String id88;
    private String id89;
    private String id90;
    private String id91;
    private String id92;
    private String id93;
    private String id94;
    private String id95;
    private String id96;
    private String id97;
    private String id98;
    private String id99;
    private String id100;
    private String id101;
    private String id102;
    private String id103;
    private String id104;
    private String id105;
    private String id106;
    private String id107;
    private String id108;
    private String id109;
    private String id110;
    private String id111;
    private String id112;
    private String id113;
    private String id114;
    private String id115;
    private String id116;
    private String id117;
    private String id118;
    private String id119;
    private String id120;
    private String id121;
    private String id122;
    private String id123;
    private String id124;
    private String id125;
    private String id126;
    private String id127;
    private String id128;
    private String id129;
    private String id130;
    private String id131;
    private String id132;
    private String id133;
    private String id134;
    private String id135;
    private String id136;
    private String id137;
    private String id138;
    private String id139;
    private String id140;
    private String id141;
    private String id142;
    private String id143;
    private String id144;
    private String id145;
    private String id146;
    private String id147;
    private String id148;
    private String id149;
    private String id150;
    private String id151;
    private String id152;
    private String id153;
    private String id154;
    private String id155;
    private String id156;
    private String id157;
    private String id158;
    private String id159;
    private String id160;
    private String id161;
    private String id162;
    private String id163;
    private String id164;
    private String id165;
    private String id166;
    private String id167;
    private String id168;
    private String id169;
    private String id170;
    private String id171;
    private String id172;
    private String id173;
    private String id174;
    private String id175;
    private String id176;
    private String id177;
    private String id178;
    private String id179;
    private String id180;
    private String id181;
    private String id182;
    private String id183;
    private String id184;
    private String id185;
    private String id186;
    private String id187;
    private String id188;
    private String id189;
    private String id190;
    private String id191;
    private String id192;
    private String id193;
    private String id194;
    private String id195;
    private String id196;
    private String id197;
    private String id198;
    private String id199;
    /**
     * id200 is the highest slot the class can hold. There is no array or map behind the fields, so
     * a value for a slot beyond id200 has nowhere to go. Adding a slot needs a new field, a new
     * getter and a new setter, each written by hand.
     */
    private String id200;

    /**
     * Each getter returns its field exactly as stored, with no fallback value. A slot that was
     * never set comes back as null, so callers must check for null before calling anything on the
     * result, such as length() or trim(). Otherwise they get a NullPointerException.
     */
    public String getId1() {
        return id1;
    }

    /**
     * The getters are sorted by their names as text, not by their numbers, so getId10 comes right
     * after getId1. Names are compared character by character: "1" is a prefix of "10", so id1
     * goes first. Then "10" is a prefix of "100", so id10 precedes id100 through id109, and id11
     * follows after them.
     */
    public String getId10() {
        return id10;
    }

    public String getId100() {
        return id100;
    }

    public String getId101() {
        return id101;
    }

    public String getId102() {
        return id102;
    }

    public String getId103() {
        return id103;
    }

    public String getId104() {
        return id104;
    }

    public String getId105() {
        return id105;
    }

    public String getId106() {
        return id106;
    }

    public String getId107() {
        return id107;
    }

    public String getId108() {
        return id108;
    }

    public String getId109() {
        return id109;
    }

    public String getId11() {
        return id11;
    }

    public String getId110() {
        return id110;
    }

    public String getId111() {
        return id111;
    }

    public String getId112() {
        return id112;
    }

    public String getId113() {
        return id113;
    }

    public String getId114() {
        return id114;
    }

    public String getId115() {
        return id115;
    }

    public String getId116() {
        return id116;
    }

    public String getId117() {
        return id117;
    }

    public String getId118() {
        return id118;
    }

    public String getId119() {
        return id119;
    }

    public String getId12() {
        return id12;
    }

    public String getId120() {
        return id120;
    }

    public String getId121() {
        return id121;
    }

    public String getId122() {
        return id122;
    }

    public String getId123() {
        return id123;
    }

    public String getId124() {
        return id124;
    }

    public String getId125() {
        return id125;
    }

    public String getId126() {
        return id126;
    }

    public String getId127() {
        return id127;
    }

    public String getId128() {
        return id128;
    }

    public String getId129() {
        return id129;
    }

    public String getId13() {
        return id13;
    }

    public String getId130() {
        return id130;
    }

    public String getId131() {
        return id131;
    }

    public String getId132() {
        return id132;
    }

    public String getId133() {
        return id133;
    }

    public String getId134() {
        return id134;
    }

    public String getId135() {
        return id135;
    }

    public String getId136() {
        return id136;
    }

    public String getId137() {
        return id137;
    }

    public String getId138() {
        return id138;
    }

    public String getId139() {
        return id139;
    }

    public String getId14() {
        return id14;
    }

    public String getId140() {
        return id140;
    }

    public String getId141() {
        return id141;
    }

    public String getId142() {
        return id142;
    }

    public String getId143() {
        return id143;
    }

    public String getId144() {
        return id144;
    }

    public String getId145() {
        return id145;
    }

    public String getId146() {
        return id146;
    }

    public String getId147() {
        return id147;
    }

    public String getId148() {
        return id148;
    }

    public String getId149() {
        return id149;
    }

    public String getId15() {
        return id15;
    }

    public String getId150() {
        return id150;
    }

    public String getId151() {
        return id151;
    }

    public String getId152() {
        return id152;
    }

    public String getId153() {
        return id153;
    }

    public String getId154() {
        return id154;
    }

    public String getId155() {
        return id155;
    }

    public String getId156() {
        return id156;
    }

    public String getId157() {
        return id157;
    }

    public String getId158() {
        return id158;
    }

    public String getId159() {
        return id159;
    }

    public String getId16() {
        return id16;
    }

    public String getId160() {
        return id160;
    }

    public String getId161() {
        return id161;
    }

    public String getId162() {
        return id162;
    }

    public String getId163() {
        return id163;
    }

    public String getId164() {
        return id164;
    }

    public String getId165() {
        return id165;
    }

    public String getId166() {
        return id166;
    }

    public String getId167() {
        return id167;
    }

    public String getId168() {
        return id168;
    }

    public String getId169() {
        return id169;
    }

    public String getId17() {
        return id17;
    }

    public String getId170() {
        return id170;
    }

    public String getId171() {
        return id171;
    }

    public String getId172() {
        return id172;
    }

    public String getId173() {
        return id173;
    }

    public String getId174() {
        return id174;
    }

    public String getId175() {
        return id175;
    }

    public String getId176() {
        return id176;
    }

    public String getId177() {
        return id177;
    }

    public String getId178() {
        return id178;
    }

    public String getId179() {
        return id179;
    }

    public String getId18() {
        return id18;
    }

    public String getId180() {
        return id180;
    }

    public String getId181() {
        return id181;
    }

    public String getId182() {
        return id182;
    }

    public String getId183() {
        return id183;
    }

    public String getId184() {
        return id184;
    }

    public String getId185() {
        return id185;
    }

    public String getId186() {
        return id186;
    }

    public String getId187() {
        return id187;
    }

    public String getId188() {
        return id188;
    }

    public String getId189() {
        return id189;
    }

    public String getId19() {
        return id19;
    }

    public String getId190() {
        return id190;
    }

    public String getId191() {
        return id191;
    }

    public String getId192() {
        return id192;
    }

    public String getId193() {
        return id193;
    }

    public String getId194() {
        return id194;
    }

    public String getId195() {
        return id195;
    }

    public String getId196() {
        return id196;
    }

    public String getId197() {
        return id197;
    }

    public String getId198() {
        return id198;
    }

    public String getId199() {
        return id199;
    }

    /**
     * getId2 comes after getId199 because the first digits differ, '2' against '1', and '2' sorts
     * higher. Every name that starts with 1, from id1 to id199, is therefore placed before the
     * first name that starts with 2.
     */
    public String getId2() {
        return id2;
    }

    public String getId20() {
        return id20;
    }

    /**
     * getId200 sits between getId20 and getId21. "20" is a prefix of "200", so the shorter name
     * goes first. "200" goes before "21" because the second characters are '0' and '1', and '0'
     * sorts lower.
     */
    public String getId200() {
        return id200;
    }

    public String getId21() {
        return id21;
    }

    public String getId22() {
        return id22;
    }

    public String getId23() {
        return id23;
    }

    public String getId24() {
        return id24;
    }

    public String getId25() {
        return id25;
    }

    public String getId26() {
        return id26;
    }

    public String getId27() {
        return id27;
    }

    public String getId28() {
        return id28;
    }

    public String getId29() {
        return id29;
    }

    public String getId3() {
        return id3;
    }

    public String getId30() {
        return id30;
    }

    public String getId31() {
        return id31;
    }

    public String getId32() {
        return id32;
    }

    public String getId33() {
        return id33;
    }

    public String getId34() {
        return id34;
    }

    public String getId35() {
        return id35;
    }

    public String getId36() {
        return id36;
    }

    public String getId37() {
        return id37;
    }

    public String getId38() {
        return id38;
    }

    public String getId39() {
        return id39;
    }

    public String getId4() {
        return id4;
    }

    public String getId40() {
        return id40;
    }

    public String getId41() {
        return id41;
    }

    public String getId42() {
        return id42;
    }

    public String getId43() {
        return id43;
    }

    public String getId44() {
        return id44;
    }

    public String getId45() {
        return id45;
    }

    public String getId46() {
        return id46;
    }

    public String getId47() {
        return id47;
    }

    public String getId48() {
        return id48;
    }

    public String getId49() {
        return id49;
    }

    public String getId5() {
        return id5;
    }

    public String getId50() {
        return id50;
    }

    public String getId51() {
        return id51;
    }

    public String getId52() {
        return id52;
    }

    public String getId53() {
        return id53;
    }

    public String getId54() {
        return id54;
    }

    public String getId55() {
        return id55;
    }

    public String getId56() {
        return id56;
    }

    public String getId57() {
        return id57;
    }

    public String getId58() {
        return id58;
    }

    public String getId59() {
        return id59;
    }

    public String getId6() {
        return id6;
    }

    public String getId60() {
        return id60;
    }

    public String getId61() {
        return id61;
    }

    public String getId62() {
        return id62;
    }

    public String getId63() {
        return id63;
    }

    public String getId64() {
        return id64;
    }

    public String getId65() {
        return id65;
    }

    public String getId66() {
        return id66;
    }

    public String getId67() {
        return id67;
    }

    public String getId68() {
        return id68;
    }

    public String getId69() {
        return id69;
    }

    public String getId7() {
        return id7;
    }

    public String getId70() {
        return id70;
    }

    public String getId71() {
        return id71;
    }

    public String getId72() {
        return id72;
    }

    public String getId73() {
        return id73;
    }

    public String getId74() {
        return id74;
    }

    public String getId75() {
        return id75;
    }

    public String getId76() {
        return id76;
    }

    public String getId77() {
        return id77;
    }

    public String getId78() {
        return id78;
    }

    public String getId79() {
        return id79;
    }

    public String getId8() {
        return id8;
    }

    public String getId80() {
        return id80;
    }

    public String getId81() {
        return id81;
    }

    public String getId82() {
        return id82;
    }

    public String getId83() {
        return id83;
    }

    public String getId84() {
        return id84;
    }

    public String getId85() {
        return id85;
    }

    public String getId86() {
        return id86;
    }

    public String getId87() {
        return id87;
    }

    public String getId88() {
        return id88;
    }

    public String getId89() {
        return id89;
    }

    /**
     * getId9 follows getId89 because its first character, '9', sorts above '8'. It comes before
     * getId90 because "9" is a prefix of "90". The single-digit slots are spread through the list
     * in this way, each one starting its own block of names.
     */
    public String getId9() {
        return id9;
    }

    public String getId90() {
        return id90;
    }

    public String getId91() {
        return id91;
    }

    public String getId92() {
        return id92;
    }

    public String getId93() {
        return id93;
    }

    public String getId94() {
        return id94;
    }

    public String getId95() {
        return id95;
    }

    public String getId96() {
        return id96;
    }

    public String getId97() {
        return id97;
    }

    public String getId98() {
        return id98;
    }

    /**
     * getId99 is the last getter because no other name sorts after "99". The getter for id100 is
     * near the top of the list, not here. Code that walks the slots by number has to call the
     * getters by name, from getId1 to getId200, rather than follow their order in the source.
     */
    public String getId99() {
        return id99;
    }

    /**
     * The setters use the same text-sorted order as the getters. Each setter replaces its field
     * with the argument and does no check, so setting the same slot twice keeps only the last
     * value. Passing null clears a slot back to its starting state.
     */
    public void setId1(String id1) {
        this.id1 = id1;
    }

    /**
     * Setting id10 changes only id10. No setter touches any other slot or derives one value from
     * another, so calls in any order that end with the same final value per slot leave the
     * instance in the same state.
     */
    public void setId10(String id10) {
        this.id10 = id10;
    }

    public void setId100(String id100) {
        this.id100 = id100;
    }

    public void setId101(String id101) {
        this.id101 = id101;
    }

    public void setId102(String id102) {
        this.id102 = id102;
    }

    public void setId103(String id103) {
        this.id103 = id103;
    }

    public void setId104(String id104) {
        this.id104 = id104;
    }

    public void setId105(String id105) {
        this.id105 = id105;
    }

    public void setId106(String id106) {
        this.id106 = id106;
    }

    public void setId107(String id107) {
        this.id107 = id107;
    }

    public void setId108(String id108) {
        this.id108 = id108;
    }

    public void setId109(String id109) {
        this.id109 = id109;
    }

    public void setId11(String id11) {
        this.id11 = id11;
    }

    public void setId110(String id110) {
        this.id110 = id110;
    }

    public void setId111(String id111) {
        this.id111 = id111;
    }

    public void setId112(String id112) {
        this.id112 = id112;
    }

    public void setId113(String id113) {
        this.id113 = id113;
    }

    public void setId114(String id114) {
        this.id114 = id114;
    }

    public void setId115(String id115) {
        this.id115 = id115;
    }

    public void setId116(String id116) {
        this.id116 = id116;
    }

    public void setId117(String id117) {
        this.id117 = id117;
    }

    public void setId118(String id118) {
        this.id118 = id118;
    }

    public void setId119(String id119) {
        this.id119 = id119;
    }

    public void setId12(String id12) {
        this.id12 = id12;
    }

    public void setId120(String id120) {
        this.id120 = id120;
    }

    public void setId121(String id121) {
        this.id121 = id121;
    }

    public void setId122(String id122) {
        this.id122 = id122;
    }

    public void setId123(String id123) {
        this.id123 = id123;
    }

    public void setId124(String id124) {
        this.id124 = id124;
    }

    public void setId125(String id125) {
        this.id125 = id125;
    }

    public void setId126(String id126) {
        this.id126 = id126;
    }

    public void setId127(String id127) {
        this.id127 = id127;
    }

    public void setId128(String id128) {
        this.id128 = id128;
    }

    public void setId129(String id129) {
        this.id129 = id129;
    }

    public void setId13(String id13) {
        this.id13 = id13;
    }

    public void setId130(String id130) {
        this.id130 = id130;
    }

    public void setId131(String id131) {
        this.id131 = id131;
    }

    public void setId132(String id132) {
        this.id132 = id132;
    }

    public void setId133(String id133) {
        this.id133 = id133;
    }

    public void setId134(String id134) {
        this.id134 = id134;
    }

    public void setId135(String id135) {
        this.id135 = id135;
    }

    public void setId136(String id136) {
        this.id136 = id136;
    }

    public void setId137(String id137) {
        this.id137 = id137;
    }

    public void setId138(String id138) {
        this.id138 = id138;
    }

    public void setId139(String id139) {
        this.id139 = id139;
    }

    public void setId14(String id14) {
        this.id14 = id14;
    }

    public void setId140(String id140) {
        this.id140 = id140;
    }

    public void setId141(String id141) {
        this.id141 = id141;
    }

    public void setId142(String id142) {
        this.id142 = id142;
    }

    public void setId143(String id143) {
        this.id143 = id143;
    }

    public void setId144(String id144) {
        this.id144 = id144;
    }

    public void setId145(String id145) {
        this.id145 = id145;
    }

    public void setId146(String id146) {
        this.id146 = id146;
    }

    public void setId147(String id147) {
        this.id147 = id147;
    }

    public void setId148(String id148) {
        this.id148 = id148;
    }

    public void setId149(String id149) {
        this.id149 = id149;
    }

    public void setId15(String id15) {
        this.id15 = id15;
    }

    public void setId150(String id150) {
        this.id150 = id150;
    }

    public void setId151(String id151) {
        this.id151 = id151;
    }

    public void setId152(String id152) {
        this.id152 = id152;
    }

    public void setId153(String id153) {
        this.id153 = id153;
    }

    public void setId154(String id154) {
        this.id154 = id154;
    }

    public void setId155(String id155) {
        this.id155 = id155;
    }

    public void setId156(String id156) {
        this.id156 = id156;
    }

    public void setId157(String id157) {
        this.id157 = id157;
    }

    public void setId158(String id158) {
        this.id158 = id158;
    }

    public void setId159(String id159) {
        this.id159 = id159;
    }

    public void setId16(String id16) {
        this.id16 = id16;
    }

    public void setId160(String id160) {
        this.id160 = id160;
    }

    public void setId161(String id161) {
        this.id161 = id161;
    }

    public void setId162(String id162) {
        this.id162 = id162;
    }

    public void setId163(String id163) {
        this.id163 = id163;
    }

    public void setId164(String id164) {
        this.id164 = id164;
    }

    public void setId165(String id165) {
        this.id165 = id165;
    }

    public void setId166(String id166) {
        this.id166 = id166;
    }

    public void setId167(String id167) {
        this.id167 = id167;
    }

    public void setId168(String id168) {
        this.id168 = id168;
    }

    public void setId169(String id169) {
        this.id169 = id169;
    }

    public void setId17(String id17) {
        this.id17 = id17;
    }

    public void setId170(String id170) {
        this.id170 = id170;
    }

    public void setId171(String id171) {
        this.id171 = id171;
    }

    public void setId172(String id172) {
        this.id172 = id172;
    }

    public void setId173(String id173) {
        this.id173 = id173;
    }

    public void setId174(String id174) {
        this.id174 = id174;
    }

    public void setId175(String id175) {
        this.id175 = id175;
    }

    public void setId176(String id176) {
        this.id176 = id176;
    }

    public void setId177(String id177) {
        this.id177 = id177;
    }

    public void setId178(String id178) {
        this.id178 = id178;
    }

    public void setId179(String id179) {
        this.id179 = id179;
    }

    public void setId18(String id18) {
        this.id18 = id18;
    }

    public void setId180(String id180) {
        this.id180 = id180;
    }

    public void setId181(String id181) {
        this.id181 = id181;
    }

    public void setId182(String id182) {
        this.id182 = id182;
    }

    public void setId183(String id183) {
        this.id183 = id183;
    }

    public void setId184(String id184) {
        this.id184 = id184;
    }

    public void setId185(String id185) {
        this.id185 = id185;
    }

    public void setId186(String id186) {
        this.id186 = id186;
    }

    public void setId187(String id187) {
        this.id187 = id187;
    }

    public void setId188(String id188) {
        this.id188 = id188;
    }

    public void setId189(String id189) {
        this.id189 = id189;
    }

    public void setId19(String id19) {
        this.id19 = id19;
    }

    public void setId190(String id190) {
        this.id190 = id190;
    }

    public void setId191(String id191) {
        this.id191 = id191;
    }

    public void setId192(String id192) {
        this.id192 = id192;
    }

    public void setId193(String id193) {
        this.id193 = id193;
    }

    public void setId194(String id194) {
        this.id194 = id194;
    }

    public void setId195(String id195) {
        this.id195 = id195;
    }

    public void setId196(String id196) {
        this.id196 = id196;
    }

    public void setId197(String id197) {
        this.id197 = id197;
    }

    public void setId198(String id198) {
        this.id198 = id198;
    }

    public void setId199(String id199) {
        this.id199 = id199;
    }

    /**
     * setId2 comes after setId199 for the same character-by-character reason as its getter. In the
     * source, the setters for slots 2 through 199 run from setId10 up to here, and the setters for
     * slots 20 and above come after this one.
     */
    public void setId2(String id2) {
        this.id2 = id2;
    }

    public void setId20(String id20) {
        this.id20 = id20;
    }

    /**
     * The stored reference is a String, which is immutable. The value read back through getId200
     * therefore cannot change unless setId200 is called again, even if the caller keeps its own
     * reference to the string.
     */
    public void setId200(String id200) {
        this.id200 = id200;
    }

    public void setId21(String id21) {
        this.id21 = id21;
    }

    public void setId22(String id22) {
        this.id22 = id22;
    }

    public void setId23(String id23) {
        this.id23 = id23;
    }

    public void setId24(String id24) {
        this.id24 = id24;
    }

    public void setId25(String id25) {
        this.id25 = id25;
    }

    public void setId26(String id26) {
        this.id26 = id26;
    }

    public void setId27(String id27) {
        this.id27 = id27;
    }

    public void setId28(String id28) {
        this.id28 = id28;
    }

    public void setId29(String id29) {
        this.id29 = id29;
    }

    public void setId3(String id3) {
        this.id3 = id3;
    }

    public void setId30(String id30) {
        this.id30 = id30;
    }

    public void setId31(String id31) {
        this.id31 = id31;
    }

    public void setId32(String id32) {
        this.id32 = id32;
    }

    public void setId33(String id33) {
        this.id33 = id33;
    }

    public void setId34(String id34) {
        this.id34 = id34;
    }

    public void setId35(String id35) {
        this.id35 = id35;
    }

    public void setId36(String id36) {
        this.id36 = id36;
    }

    public void setId37(String id37) {
        this.id37 = id37;
    }

    public void setId38(String id38) {
        this.id38 = id38;
    }

    public void setId39(String id39) {
        this.id39 = id39;
    }

    public void setId4(String id4) {
        this.id4 = id4;
    }

    public void setId40(String id40) {
        this.id40 = id40;
    }

    public void setId41(String id41) {
        this.id41 = id41;
    }

    public void setId42(String id42) {
        this.id42 = id42;
    }

    public void setId43(String id43) {
        this.id43 = id43;
    }

    public void setId44(String id44) {
        this.id44 = id44;
    }

    public void setId45(String id45) {
        this.id45 = id45;
    }

    public void setId46(String id46) {
        this.id46 = id46;
    }

    public void setId47(String id47) {
        this.id47 = id47;
    }

    public void setId48(String id48) {
        this.id48 = id48;
    }

    public void setId49(String id49) {
        this.id49 = id49;
    }

    public void setId5(String id5) {
        this.id5 = id5;
    }

    public void setId50(String id50) {
        this.id50 = id50;
    }

    public void setId51(String id51) {
        this.id51 = id51;
    }

    public void setId52(String id52) {
        this.id52 = id52;
    }

    public void setId53(String id53) {
        this.id53 = id53;
    }

    public void setId54(String id54) {
        this.id54 = id54;
    }

    public void setId55(String id55) {
        this.id55 = id55;
    }

    public void setId56(String id56) {
        this.id56 = id56;
    }

    public void setId57(String id57) {
        this.id57 = id57;
    }

    public void setId58(String id58) {
        this.id58 = id58;
    }

    public void setId59(String id59) {
        this.id59 = id59;
    }

    public void setId6(String id6) {
        this.id6 = id6;
    }

    public void setId60(String id60) {
        this.id60 = id60;
    }

    public void setId61(String id61) {
        this.id61 = id61;
    }

    public void setId62(String id62) {
        this.id62 = id62;
    }

    public void setId63(String id63) {
        this.id63 = id63;
    }

    public void setId64(String id64) {
        this.id64 = id64;
    }

    public void setId65(String id65) {
        this.id65 = id65;
    }

    public void setId66(String id66) {
        this.id66 = id66;
    }

    public void setId67(String id67) {
        this.id67 = id67;
    }

    public void setId68(String id68) {
        this.id68 = id68;
    }

    public void setId69(String id69) {
        this.id69 = id69;
    }

    public void setId7(String id7) {
        this.id7 = id7;
    }

    public void setId70(String id70) {
        this.id70 = id70;
    }

    public void setId71(String id71) {
        this.id71 = id71;
    }

    public void setId72(String id72) {
        this.id72 = id72;
    }

    public void setId73(String id73) {
        this.id73 = id73;
    }

    public void setId74(String id74) {
        this.id74 = id74;
    }

    public void setId75(String id75) {
        this.id75 = id75;
    }

    public void setId76(String id76) {
        this.id76 = id76;
    }

    public void setId77(String id77) {
        this.id77 = id77;
    }

    public void setId78(String id78) {
        this.id78 = id78;
    }

    public void setId79(String id79) {
        this.id79 = id79;
    }

    public void setId8(String id8) {
        this.id8 = id8;
    }

    public void setId80(String id80) {
        this.id80 = id80;
    }

    public void setId81(String id81) {
        this.id81 = id81;
    }

    public void setId82(String id82) {
        this.id82 = id82;
    }

    public void setId83(String id83) {
        this.id83 = id83;
    }

    public void setId84(String id84) {
        this.id84 = id84;
    }

    public void setId85(String id85) {
        this.id85 = id85;
    }

    public void setId86(String id86) {
        this.id86 = id86;
    }

    public void setId87(String id87) {
        this.id87 = id87;
    }

    public void setId88(String id88) {
        this.id88 = id88;
    }

    public void setId89(String id89) {
        this.id89 = id89;
    }

    public void setId9(String id9) {
        this.id9 = id9;
    }

    public void setId90(String id90) {
        this.id90 = id90;
    }

    public void setId91(String id91) {
        this.id91 = id91;
    }

    public void setId92(String id92) {
        this.id92 = id92;
    }

    public void setId93(String id93) {
        this.id93 = id93;
    }

    public void setId94(String id94) {
        this.id94 = id94;
    }

    public void setId95(String id95) {
        this.id95 = id95;
    }

    public void setId96(String id96) {
        this.id96 = id96;
    }

    public void setId97(String id97) {
        this.id97 = id97;
    }

    public void setId98(String id98) {
        this.id98 = id98;
    }

    /**
     * setId99 is the last setter, mirroring getId99 among the getters. Every slot from id1 to
     * id200 has exactly one setter here and one getter above, and the getter and setter for a slot
     * always use the same field.
     */
    public void setId99(String id99) {
        this.id99 = id99;
    }
}
