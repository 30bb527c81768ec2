/*
 * Turns a numeric text id into user-facing text in one of 26 languages for a card game that can
 * link to a second device over Bluetooth. Callers choose the language by setting the static
 * language field to a row index of languageCodes, then call localize. It reads that field once,
 * switches first on the id and then on the language, and uses the English text when no language
 * case matches. Id 22 builds the multi-line help text in instructions(), which calls localize
 * again for two button labels. Lookup failures and unrecognised ids are logged through
 * AppUtil.logEvent and come back as the plain string "Error".
 */
package tm.fenlelia.bluetooth;

import app.fenlelia.AppUtil;

/**
 * Holds no per-instance state: the language choice lives in one static field, and both lookups are
 * static methods. Being final, the class cannot be subclassed, so the lookup behaviour cannot be
 * overridden.
 */
public final class Translations {

    /**
     * Each row pairs a two-letter code with the language's name as written in that language. The
     * row index is the same number the switches in localize and instructions use, so row 7 {"DE",
     * "Deutsch"} goes with case 7, which returns German text. Row 0 is English, which the lookups
     * also use as their fallback. There are 26 rows, so an index into this array is valid only
     * from 0 to 25. The split Lithuanian name joins into one ordinary string.
     */
    public static final String[][] languageCodes = new String[][]{
            { "EN", "English" },
            { "CZ", "Český" },
            { "HR", "Hrvatski" },
            { "DK", "Danske" },
            { "EE", "Eesti" },
            { "FI", "Suomen" },
            { "FR", "Français" },
            { "DE", "Deutsch" },
            { "GR", "Ελληνική" },
            { "HU", "Magyar" },
            { "IS", "Íslenskunám" },
            { "IT", "Italiana" },
            { "LV", "Latvijas" },
            { "LT", "Lietuvie" + "šu" },
            { "NL", "Nederlands" },
            { "PL", "Polski" },
            { "PT", "Português" },
            { "SK", "Slovenský" },
            { "ES", "Español" },
            { "SE", "Svensk" },
            { "UA", "Українська" },
            { "TH", "ภาษาไทย" },
            { "RU", "Русский" },
            { "CN", "中国" },
            { "JP", "日本人" },
            { "KR", "한국의" },
    };


    /**
     * Index of the current language, starting at 0, which selects English. Nothing checks the
     * range. A value from 1 to 25 picks the matching row of languageCodes. Any other value,
     * including a negative one, fails to match any language case, so every translated id falls
     * back to English. The field is a plain static with no synchronisation, so each read sees
     * whatever value is current at that moment. A single help-text lookup reads it three times:
     * once in instructions() and once in each of its two nested localize calls.
     */
    public static int language = 0;

    /**
     * Returns the text for str_id in the current language. There is no lookup table: two levels of
     * switch statements produce every value. Ids 5 to 31 and 33 return language-specific text; ids
     * 1 to 4 and 19 return the same text in every language; id 22 returns the generated help text.
     * Any other id is logged and returns "Error", as does any failure caught during the lookup.
     * The method always returns a string.
     */
    public static String localize(int str_id) {
        // Everything from the snapshot to the last translation runs inside this try, including the
        // call into instructions() for id 22. An Exception or a StackOverflowError raised anywhere
        // in that path is therefore logged and turned into "Error" instead of reaching the caller.
        try {
            // The language is copied once here and every nested switch below reads the copy. As a
            // result, all branches of a single lookup agree even if the field changes during the
            // call. instructions() and the unknown-id log read the field itself, not this copy.
            int slans = language;
            // This switch has no default branch. An id with no case, such as 0, 32, a negative
            // number or anything above 33, leaves the switch without returning. Control then drops
            // out of the try block to the unknown-id logging after it. For example, localize(32)
            // logs and then returns "Error".
            switch (str_id){
                // Ids 1 to 4 never look at the language and give the same result for every value
                // of the field, including out-of-range ones.
                case 1: return "Fenlelia";
                case 2: return "";
                // Ids 3 and 4 are the inverted and the plain question mark; neither changes with
                // the language.
                case 3: return "¿";
                case 4: return "?";
                case 5: // INVITE
                    // Every translated id follows the same pattern: a nested switch on the copied
                    // language with no default, where a matching case returns its text at once. No
                    // match, whether for language 0, an omitted language or an out-of-range value,
                    // falls out of the nested switch to the English return after it. For example,
                    // with language 0 the nested switch matches nothing and localize(5) returns
                    // "Invite".
                    switch (slans) {
                        case 1: return "Pozvat";
                        case 2: return "Pozivamo";
                        case 3: return "Inviter";
                        // Case 4 has no statement of its own, so it falls through to case 5 and
                        // languages 4 and 5 both get "Kutsu".
                        case 4:
                        case 5: return "Kutsu";
                        case 6: return "Invitez";
                        case 7: return "Einladen";
                        case 8: return "Πρόσκληση";
                        case 9: return "Hívd meg";
                        case 10: return "Bjóða";
                        case 11: return "Invita";
                        case 12: return "Uzaicināt";
                        case 13: return "Pakviesti";
                        case 14: return "Nodigen";
                        case 15: return "Zaproś";
                        case 16: return "Convidar";
                        case 17: return "Pozvať";
                        case 18: return "Invitar";
                        case 19: return "Bjud in";
                        case 20: return "Запросити";
                        case 21: return "เชิญ";
                        case 22: return "Пригласить";
                        case 23: return "邀请";
                        case 24: return "招待";
                        case 25: return "초대";
                    }
                    // English result for language 0, for out-of-range values, and for any language
                    // not listed above. Because the return follows the nested switch, this id can
                    // never reach the unknown-id path.
                    return "Invite";
                case 6: // JOIN
                    // Language 14 has an explicit case, yet it returns the same word as the
                    // English fallback after the switch. All 25 non-English languages are listed,
                    // so the fallback is reached only for language 0 or an out-of-range value.
                    switch (slans) {
                        case 1: return "Připojte se";
                        case 2: return "Pridružite";
                        case 3: return "Deltag";
                        case 4:  return "Liitu";
                        case 5: return "Liity";
                        case 6: return "Rejoignez";
                        case 7: return  "Registriert";
                        case 8: return "Γίνετε μέλος";
                        case 9: return "Csatlakozz";
                        case 10: return "Þátt";
                        case 11: return "Partecipa";
                        case 12: return "Pievienoties";
                        case 13: return  "Prisijungti";
                        case 14: return "Join";
                        case 15: return "Dołącz";
                        case 16: return "Junte-se";
                        case 17: return "Pripojte sa";
                        case 18: return  "Unirse";
                        case 19: return "Gå med";
                        case 20: return "Приєднатися";
                        case 21: return "ร่วม";
                        case 22: return "Присоединиться";
                        case 23: return "加入";
                        case 24: return "参加します";
                        case 25: return "가입";
                    }
                    return "Join";
                case 7: // PLAY
                    // Languages 1, 11 and 17 have no case here, so they get the English "Play"
                    // even though they have their own text for most other ids. Adding a language
                    // means adding a case to each nested switch; without one, that language shows
                    // English for that id.
                    switch (slans) {
                        case 2: return  "Igrajte";
                        case 3: return "Afspil";
                        case 4: return "Esita";
                        case 5: return "Pelata";
                        case 6: return "Lecture";
                        case 7: return  "Spielen";
                        case 8: return "Παίξτε";
                        case 9: return "Lejátszás";
                        case 10: return "Spila";
                        case 12: return "Spēlēt";
                        case 13: return  "Žaisti";
                        case 14: return "Spelen";
                        case 15: return "Grać";
                        case 16: return "Para Jogar";
                        case 18: return "Juega";
                        case 19: return "Spela";
                        case 20: return "Грати";
                        case 21: return "การเล่น";
                        case 22: return "Играть";
                        case 23: return "玩";
                        case 24: return "再生";
                        case 25: return "재생합니다";
                    }
                    return "Play";
                case 8: // SOUND
                    switch (slans) {
                        // Several case labels on one line share a single return: languages 1, 2
                        // and 17 all get "Zvuk". Languages 20 and 22 have separate cases that
                        // happen to return the same text.
                        case 1: case 2: case 17:  return "Zvuk";
                        case 3: return "Lyd";
                        case 4: return "Heli";
                        case 5: return  "Ääni";
                        case 6: return "Son";
                        case 7: return "Ton";
                        case 8: return "Ήχος";
                        case 9: return "Hang";
                        case 10: return "Hljóð";
                        case 11: return "Suono";
                        case 12: return "Skaņu";
                        case 13: return  "Garsas";
                        case 14: return "Klinken";
                        case 15: return "Dźwięk";
                        case 16: return "Som";
                        case 18: return "Sonido";
                        case 19: return  "Ljud";
                        case 20: return  "Звук";
                        case 21: return "เสียง";
                        case 22: return  "Звук";
                        case 23: return "声音";
                        case 24: return "聞こえる";
                        case 25: return "소리";
                    }
                    return "Sound";
                case 9: // YES
                    // The case labels are not in numeric order; languages 3, 7, 14 and 19 are
                    // grouped near the end. A switch picks its branch by value, so label order
                    // does not affect the result. A duplicated label would not compile, which
                    // keeps each language to one answer per id.
                    switch (slans) {
                        case 1: return "Ano";
                        case 2: return "Da";
                        case 4: return "Jah";
                        case 5: return "Kyllä";
                        case 6: return "Oui";
                        case 8: return  "Ναι";
                        case 9: return "Igen";
                        case 10: return "Já";
                        case 11: return "Sì";
                        case 12: return "Jā";
                        case 13: return  "Taip";
                        case 16: return "Sim";
                        case 17: return  "Áno";
                        case 18: return "Sí";
                        case 3: case 7: case 14: case 19: return "Ja";
                        case 15: return "Tak";
                        case 20: return "Так";
                        case 21: return "ใช่";
                        case 22: return "Да";
                        case 23: return "是";
                        case 24: return "はい";
                        case 25: return "예";
                    }
                    return "Yes";
                case 10: // NO
                    switch (slans) {
                        // Grouped labels give one word to several languages: 1, 2 and 13 share
                        // one, 3 and 19 share another, and 4 and 5 a third. Language 11 and
                        // languages 18 and above that are not listed fall back to "No". Languages
                        // 15 and 17 return equal text from separate cases.
                        case 1: case 2: case 13: return "Ne";
                        case 3: case 19: return "Nej";
                        case 4:  case 5: return "Ei";
                        case 6: return "Non";
                        case 7: return "Nein";
                        case 8: return "Όχι";
                        case 9: return  "Nem";
                        case 10:  return "Nei";
                        case 12:  return "Nē";
                        case 14: return "Nee";
                        case 15: return "Nie";
                        case 16: return  "Não";
                        case 17: return "Nie";
                        case 20: return "Ні";
                        case 21: return "เลขที่";
                        case 22: return "Нет";
                        case 23: return "号";
                        case 24: return "いいえ";
                        case 25: return "아니오";
                    }
                    return "No";
                case 11: // MYNAME
                    // Every language from 1 to 25 has a case, so the English fallback appears only
                    // for language 0 or an out-of-range value.
                    switch (slans) {
                        case 1: return "Jmenuji";
                        case 2: return "Moje ime";
                        case 3: return "Mit navn";
                        case 4: return "Minu nimi";
                        case 5: return  "Nimeni";
                        case 6: return "Mon nom";
                        case 7: return "Mein Name";
                        case 8: return "Το όνομά μου";
                        case 9: return "Az én nevem";
                        case 10: return "Mitt nafn";
                        case 11: return "Il mio nome";
                        case 12: return "Mans vārds";
                        case 13: return  "Mano vardas";
                        case 14: return "Mijn naam";
                        case 15: return "Moje imię";
                        case 16: return "O meu nome";
                        case 17: return  "Volám";
                        case 18: return "Mi nombre";
                        case 19: return "Mitt namn";
                        case 20: return "Мене звуть";
                        case 21: return "ชื่อของฉัน";
                        case 22: return  "Меня зовут";
                        case 23: return "我的名字";
                        case 24: return "私の名前";
                        case 25: return "내 이름";
                    }
                    return "My Name";
                case 12: // PLAYERS
                    // Languages 1 and 17 share one word through grouped labels. All other listed
                    // languages have their own case, and only language 0 or an out-of-range value
                    // reaches "Players".
                    switch (slans) {
                        case 1: case 17: return "Hráči";
                        case 2: return "Igrači";
                        case 3: return "Spillere";
                        case 4: return  "Mängijad";
                        case 5: return "Pelaajia";
                        case 6: return "Joueurs";
                        case 7: return "Spieler";
                        case 8: return "Παίκτες";
                        case 9: return "Játékosok";
                        case 10: return "Leikmenn";
                        case 11: return "Giocatori";
                        case 12: return "Spēlētājiem";
                        case 13: return  "Žaidėjai";
                        case 14: return "Spelers";
                        case 15: return "Gracze";
                        case 16: return "Jogadores";
                        case 18: return  "Jugadores";
                        case 19: return "Spelare";
                        case 20: return "Гравці";
                        case 21: return "ผู้เล่น";
                        case 22: return "Игроки";
                        case 23: return "球员";
                        case 24: return "プレーヤー";
                        case 25: return "플레이어";
                    }
                    return "Players";
                case 13: // LEVEL
                    // Languages 1, 2, 4, 9 and 17 have no case and fall back to "Level". Languages
                    // 3, 6 and 14 share "Niveau" through grouped labels.
                    switch (slans) {
                        case 3: case 6: case 14: return "Niveau";
                        case 5: return  "Tasolla";
                        case 7: return "Ebene";
                        case 8: return "Επίπεδο";
                        case 10: return "Stigi";
                        case 11: return "Livello";
                        case 12: return "Līmenī";
                        case 13: return  "Lygis";
                        case 15: return "Poziom";
                        case 16: return "Nível";
                        case 18: return  "Nivel";
                        case 19: return "Nivå";
                        case 20: return "Рівень";
                        case 21: return "ชั้น";
                        case 22: return "Уровень";
                        case 23: return "水平";
                        case 24: return "レベル";
                        case 25: return "레벨";
                    }
                    return "Level";
                case 14: // AUTOMATIC
                    // All languages from 1 to 25 are covered here, most of them with a word for
                    // "computer". The English fallback text differs from the English meaning the
                    // others use. Language 0 therefore sees "Automatic", while language 3, matched
                    // by the grouped labels below, sees "Computer".
                    switch (slans) {
                        case 2: return "Računalo";
                        case 4: return "Arvuti";
                        case 5: return  "Tietokone";
                        case 6: return "Ordinateur";
                        case 8: return "Υπολογιστή";
                        case 10: return "Tölva";
                        case 12: return "Datoru";
                        case 13: return  "Kompiuteris";
                        case 15: return "Komputer";
                        case 16: return "Computador";
                        // Eight languages share this single return through grouped labels; it is
                        // the only case for each of them.
                        case 1:case 3: case 7: case 9: case 11: case 14:case 17:case 18: return "Computer";
                        case 19: return "Dator";
                        case 20: return "Комп'ютер";
                        case 21: return "คอมพิวเตอร์";
                        case 22: return "Компьютер";
                        case 23: return "电脑";
                        case 24: return "コンピュータ";
                        case 25: return "컴퓨터";
                    }
                    return "Automatic";
                case 15: //GAME OVER
                    // Language 9 has no case and falls back to the English "Game Over". The rest
                    // of 1 to 25 return their own phrase.
                    switch (slans) {
                        case 1: return "Hra je u konce";
                        case 2: return "Igra je gotova";
                        case 3: return "Spillet er slut";
                        case 4: return  "Mäng on läbi";
                        case 5: return "Peli on ohi";
                        case 6: return "Jeu est terminé";
                        case 7: return "Spiel ist aus";
                        case 8: return "Το παιχνίδι είναι πάνω";
                        case 10: return "Leikurinn er lokið";
                        case 11: return "Gioco è finito";
                        case 12: return "Spēle ir beigusies";
                        case 13: return  "Žaidimas yra per";
                        case 14: return "Spel is over";
                        case 15: return "Gra jest skończona";
                        case 16: return "Jogo acabou";
                        case 17: return  "Hra je u konca";
                        case 18: return "Juego ha terminado";
                        case 19: return "Spelet är över";
                        case 20: return "Гра закінчена";
                        case 21: return "เกมกว่า";
                        case 22: return  "Игра окончена";
                        case 23: return "游戏结束";
                        case 24: return "ゲームオーバー";
                        case 25: return "게임 오버";
                    }
                    return "Game Over";
                case 16: // DOWNLOAD
                    // Languages 23 and 24 have separate cases that return the same text. Every
                    // language from 1 to 25 is listed, so "Download" is returned only for language
                    // 0 or an out-of-range value.
                    switch (slans){
                        case 1: return  "Stáhnout";
                        case 2: return "Preuzmite";
                        case 3: return "Hent";
                        case 4:  return "Lae alla";
                        case 5: return  "Lataa";
                        case 6: return "Télécharger";
                        case 7: return "Installieren";
                        case 8: return "Εγκατάσταση";
                        case 9: return "Telepítés";
                        case 10: return "Sækja";
                        case 11: return "Scarica";
                        case 12: return  "Lejupielādēt";
                        case 13: return  "Parsisiųsti";
                        case 14: return "Downloaden";
                        case 15: return  "Pobierz";
                        case 16: return  "Baixar";
                        case 17: return  "Stiahnuť";
                        case 18: return  "Descarga";
                        case 19: return  "Ladda ner";
                        case 20: return  "Завантажити";
                        case 21: return "ดาวน์โหลด";
                        case 22: return  "Скачать";
                        case 23: return "下载";
                        case 24: return  "下载";
                        case 25: return  "다운로드";
                    }
                    return "Download";
                case 17: // START DOWNLOAD
                    // All 25 non-English languages are listed. Most returned strings end with "
                    // ...", but a few end without dots, so callers should not assume a fixed
                    // ending.
                    switch (slans) {
                        case 1: return "Zahájení stahování ...";
                        case 2: return "Početak preuzimanja ...";
                        case 3: return "Starter download ...";
                        case 4: return  "Allalaadimise alustamine ...";
                        case 5: return  "Alkaen latauksena ...";
                        case 6: return "Démarrer le téléchargement ...";
                        case 7: return "Zum Download ...";
                        case 8: return "Ξεκινήστε κατεβάσετε ...";
                        case 9: return "Letöltés megkezdése ...";
                        case 10: return "Byrjun sækja ...";
                        case 11: return "Inizia download ...";
                        case 12: return "Sākot lejupielādi ...";
                        case 13: return  "Nuo atsisiųsti ...";
                        case 14: return "Beginnen te downloaden ...";
                        case 15: return "Zacznij pobrać ...";
                        case 16: return "Iniciar download ...";
                        case 17: return "Začatie sťahovania ...";
                        case 18: return "Iniciar descarga ...";
                        case 19: return "Starta nedladdning ...";
                        case 20: return "Почати завантаження ...";
                        case 21: return "เริ่มต้นการดาวน์โหลด";
                        case 22: return "Начать загрузку ...";
                        case 23: return "开始下载";
                        case 24: return "ダウンロードを開始";
                        case 25: return "다운로드를 시작";
                    }
                    return "Starting download...";
                case 18: // CANNOT CONNECT TO INTERNET
                    // Every language from 1 to 25 has a sentence here. The text is a complete
                    // message, so callers can show it as it is without adding punctuation.
                    switch (slans) {
                        case 1: return  "Nelze se připojit k internetu.";
                        case 2: return "Ne mogu se spojiti na internet.";
                        case 3: return "Kunne ikke forbinde til internettet";
                        case 4: return "Ei saanud ühendust internet.";
                        case 5: return "Voitu yhdistää internet.";
                        case 6: return "Impossible de se connecter à internet.";
                        case 7: return "Kann nicht zum Internet in Verbindung treten.";
                        case 8: return "Δεν είναι δυνατή η σύνδεση στο διαδίκτυο.";
                        case 9: return "Nem sikerült kapcsolódni az internethez.";
                        case 10: return  "Gat ekki tengst við internetið.";
                        case 11: return "Impossibile connettersi su internet.";
                        case 12: return "Nevarēja izveidot savienojumu ar internetu.";
                        case 13: return "Nepavyko prisijungti prie interneto.";
                        case 14: return "Kan geen verbinding maken met internet.";
                        case 15: return "Nie można połączyć się z internetem.";
                        case 16: return "Não foi possível conectar a internet.";
                        case 17: return "Nedá sa pripojiť k internetu.";
                        case 18: return "No se pudo conectar a internet.";
                        case 19: return "Kunde inte ansluta till internet.";
                        case 20: return "Не вдається підключитися до Інтернету.";
                        case 21: return "ไม่สามารถเชื่อมต่อกับอินเทอร์เน็ต";
                        case 22: return "Не удается подключиться к Интернету.";
                        case 23: return "无法连接到互联网";
                        case 24: return  "インターネットに接続できませんでした";
                        case 25: return  "인터넷에 연결할 수 없습니다";
                    }
                    return "Could not connect to internet.";
                // Id 19 returns the name of the public payment service and does not depend on the
                // language.
                case 19: return "PayPal";
                case 20: //THANK YOU
                    // All languages from 1 to 25 are covered, so the English fallback is reached
                    // only for language 0 or an out-of-range value.
                    switch (slans) {
                        case 1: return "Děkujeme!";
                        case 2: return "Hvala!";
                        case 3: return "Tak!";
                        case 4: return "Täname!";
                        case 5: return  "Kiitos!";
                        case 6: return "Merci!";
                        case 7: return "Vielen Dank!";
                        case 8: return "Σας ευχαριστούμε!";
                        case 9: return "Köszönjük!";
                        case 10: return "Þakka þér!";
                        case 11: return "Grazie!";
                        case 12: return  "Paldies!";
                        case 13: return  "Ačiū!";
                        case 14: return "Dank U!";
                        case 15: return "Dziękujemy!";
                        case 16: return  "Obrigado!";
                        case 17: return  "Ďakujeme!";
                        case 18: return "¡Gracias!";
                        case 19: return "Tack!";
                        case 20: return  "Спасибі!";
                        case 21: return "ขอบคุณ";
                        case 22: return "Спасибо!";
                        case 23: return "谢谢您";
                        case 24: return "ありがとうございました";
                        case 25: return  "감사합니다";
                    }
                    return "Thank You!";
                case 21: // ERROR
                    // Language 18 has no case and falls back to "Error!". That value differs from
                    // the "Error" returned by the failure and unknown-id paths, which has no
                    // exclamation mark, so the two cannot be confused by comparing strings.
                    switch (slans) {
                        case 1: case 17: return "Chyba!";
                        case 2: return "Pogreška!";
                        case 3: return "Fejl!";
                        case 4: return  "Viga!";
                        case 5: return  "Virhe!";
                        case 6: return "Erreur!";
                        case 7: return "Fehler!";
                        case 8: return "Σφάλμα!";
                        case 9: return "Hiba!";
                        case 10: return "Villa!";
                        case 11: return "Errore!";
                        case 12: return "Kļūda!";
                        case 13: return  "Klaida!";
                        case 14: return "Fout!";
                        case 15: return "Błąd!";
                        case 16: return "Erro!";
                        case 19: return "Fel!";
                        case 20: return  "Помилка!";
                        case 21: return "ข้อผิดพลาด!";
                        case 22: return "Ошибка!";
                        case 23: return "错误";
                        case 24: return "エラー";
                        case 25: return "오류";
                    }
                    return "Error!";
                // The help text is rebuilt on every call, because it joins fixed sentences with
                // two further localize lookups. Any exception thrown while building it is caught
                // by the surrounding try in this method.
                case 22: return instructions();
                case 23: //What do you think?
                    // This is the only nested switch with a default branch, so it returns in every
                    // case and needs no statement after it. The next case label below can be
                    // reached only by dispatch on the id, not by fall-through. Most values begin
                    // with "\r\n", so the prompt starts on a new line; the language 5 value does
                    // not.
                    switch (slans) {
                        case 1: return  "\r\nVáš názor je pro nás důležitý. Prosím, řekněte nám, jak můžeme vylepšit tuto aplikaci:";
                        case 2: return "\r\nVaše mišljenje nam je važno. Recite nam kako možemo poboljšati ovaj zahtjev:";
                        case 3: return "\r\nDin mening er vigtig for os. Fortæl os hvordan vi kan forbedre denne ansøgning:";
                        case 4: return  "\r\nSinu arvamus on meile oluline. Palun ütle meile, kuidas me saame parandada seda taotlust:";
                        case 5: return "Mielipiteesi on meille tärkeä. Kerro meille, kuinka voimme parantaa tätä sovellusta:";
                        case 6: return "\r\nVotre opinion est importante pour nous. S'il vous plaît dites-nous comment nous pouvons améliorer cette application:";
                        case 7: return  "\r\nIhre Meinung ist uns wichtig. Bitte sagen Sie uns, wie können wir diese Anwendung zu verbessern:";
                        case 8: return "\r\nΗ γνώμη σας είναι σημαντική για εμάς. Παρακαλώ πείτε μας πώς μπορούμε να βελτιώσουμε αυτή την εφαρμογή:";
                        case 9: return "\r\nAz Ön véleménye fontos számunkra. Kérjük, mondja el, hogyan tudjuk javítani ezt az alkalmazást:";
                        case 10: return "\r\nÞín skoðun er mikilvæg fyrir okkur. Vinsamlegast segðu okkur hvernig við getum bætt þetta forrit:";
                        case 11: return "\r\nLa tua opinione è importante per noi. Si prega di dirci come possiamo migliorare questa applicazione:";
                        case 12: return "\r\nJūsu viedoklis mums ir ļoti svarīgs. Lūdzu, pastāstiet mums, kā mēs varam uzlabot šo pieteikumu:";
                        case 13: return "\r\nJūsų nuomonė mums yra labai svarbi. Prašome pranešti mums, kaip mes galime pagerinti šią programą:";
                        case 14: return "\r\nJouw mening is belangrijk voor ons. Vertel ons hoe we deze toepassing kunnen verbeteren:";
                        case 15: return "\r\nTwoja opinia jest dla nas ważna. Proszę nam powiedzieć, w jaki sposób możemy poprawić tę aplikację:";
                        case 16: return "\r\nA sua opinião é importante para nós. Por favor, diga-nos como podemos melhorar esta aplicação:";
                        case 17: return "\r\nVáš názor je pre nás dôležitý. Prosím, povedzte nám, ako môžeme vylepšiť túto aplikáciu:";
                        case 18: return "\r\nTu opinión es importante para nosotros. Por favor, dígannos cómo podemos mejorar esta aplicación:";
                        case 19: return "\r\nDin åsikt är viktig för oss. Tala om för oss hur vi kan förbättra den här ansökan:";
                        case 20: return "\r\nВаша думка дуже важлива для нас. Розкажіть, будь ласка, як ми можемо покращити цей додаток:";
                        case 21: return "\r\nความเห็นของคุณเป็นสิ่งสำคัญที่เรา กรุณาบอกเราว่าเราสามารถปรับปรุงโปรแกรมนี้";
                        case 22: return "\r\nВаше мнение очень важно для нас. Расскажите, пожалуйста, как мы можем улучшить это приложение:";
                        case 23: return "\r\n您的意见对我们很重要。请告诉我们，我们如何才能改善此应用程序";
                        case 24: return "\r\nあなたの意見は私達にとって重要である。我々は、このアプリケーションを改善する方法を教えてください";
                        case 25: return "\r\n당신의 의견은 우리에게 매우 중요합니다. 우리는이 응용 프로그램을 개선 할 수있는 방법을 알려주십시오.";
                        default: return "\r\nYour opinion is important to us.  Please tell us how we can improve this application:";
                    }
                case 24: // SEND
                    // Languages 3 and 12 have no case and fall back to "Send". Languages 16 and 18
                    // share "Enviar" through grouped labels.
                    switch (slans){
                        case 1: return "Odeslat";
                        case 2: return "Pošalji";
                        case 4: return "Saada";
                        case 5: return "Lähetä";
                        case 6: return "Envoyer";
                        case 7: return "Senden";
                        case 8: return "Αποστολή";
                        case 9: return "Küldeni";
                        case 10: return "Senda";
                        case 11: return "Invia";
                        case 13: return "Siųsti";
                        case 14: return "Verzenden";
                        case 15: return "Wyślij";
                        case 16: case 18: return "Enviar";
                        case 17: return "Odoslať";
                        case 19: return "Sänd";
                        case 20: return "Відправити";
                        case 21: return "ส่ง";
                        case 22: return "Послать";
                        case 23: return "发送";
                        case 24: return "送信";
                        case 25: return "보내기";
                    }
                    return "Send";
                case 25: // DEMO VERSION
                    // Language 3 has no case and receives the English "Demo version". Every other
                    // language from 1 to 25 returns whatever its own case holds, so the fallback
                    // after the switch does not apply to it.
                    switch (slans){
                        case 1: return "Demo verze";
                        case 2: return "Demo verzija";
                        case 4: return "Demo versioon";
                        case 5: return "Demoversio";
                        case 6: return "La version de démo";
                        case 7: return "Demo-Version";
                        case 8: return "Έκδοση για επίδειξη";
                        case 9: return "Demo verzió";
                        case 10: return "Demo útgáfa";
                        case 11: return "";
                        case 12: return "Demo versija";
                        case 13: return "Demonstracinė versija";
                        case 14: return "Demo-versie";
                        case 15: return "";
                        case 16: return "";
                        case 17: return "Demo verzie";
                        case 18: return "";
                        case 19: return "Demoversion";
                        case 20: return "Демо-версія";
                        case 21: return "รุ่นสาธิต";
                        case 22: return "Демо-версия";
                        case 23: return "演示版";
                        case 24: return "デモバージョン";
                        case 25: return "데모 버전입니다";
                    }
                    return "Demo version";
                case 26: // ERROR OUT OF MEMORY
                    // Each language from 1 to 25 has a case. Only language 0 or an out-of-range
                    // value reaches the English "Out of memory!".
                    switch (slans){
                        case 1: return "Nedostatek paměti!";
                        case 2: return "Od memorije!";
                        case 3: return "Ud af hukommelse!";
                        case 4: return "Mälu on otsas!";
                        case 5: return "Muisti loppui!";
                        case 6: return "De mémoire!";
                        case 7: return "Aus der Erinnerung!";
                        case 8: return "Εκτός από τη μνήμη!";
                        case 9: return "Elfogyott a memória!";
                        case 10: return "Út af minni!";
                        case 11: return "Memoria insufficiente!";
                        case 12: return "No atmiņas!";
                        case 13: return "Iš atminties!";
                        case 14: return "Onvoldoende geheugen!";
                        case 15: return "Z pamięci!";
                        case 16: return "Sem memória!";
                        case 17: return "Nedostatok pamäti!";
                        case 18: return "Fuera de la memoria!";
                        case 19: return "Slut på minne!";
                        case 20: return "Недостатньо пам'яті!";
                        case 21: return "ออกจากหน่วยความจำ";
                        case 22: return "Недостаточно памяти!";
                        case 23: return "内存不足";
                        case 24: return "メモリが不足";
                        case 25: return "메모리가 부족합니다";
                    }
                    return "Out of memory!";
                case 27: // PARTNER GONE FISHING
                    // Language 23 has no case here, so it falls back to the English sentence while
                    // its neighbours 22 and 24 are translated.
                    switch (slans){
                        case 1: return "Partner jel na ryby.";
                        case 2: return "Partner je otišao u ribolov.";
                        case 3: return "Partneren er gået fiskeri.";
                        case 4: return "Partner on läinud kalapüük.";
                        case 5: return "Kumppani on kalassa.";
                        case 6: return "Le partenaire a allé à la pêche.";
                        case 7: return "Der Partner hat die Fischerei weg.";
                        case 8: return "Ο εταίρος έχει πάει ψάρεμα.";
                        case 9: return "A partner ment halászat.";
                        case 10: return "The félagi hefur farið veiðar.";
                        case 11: return "Il partner è andato a pescare.";
                        case 12: return "Partneris devies makšķerēt.";
                        case 13: return "Partneris dingo žvejyba.";
                        case 14: return "De partner is gegaan vissen.";
                        case 15: return "Partner poszedł na ryby.";
                        case 16: return "O parceiro foi pescar.";
                        case 17: return "Partner išiel na ryby.";
                        case 18: return "La pareja ha ido a pescar.";
                        case 19: return "Partnern har gått fiske.";
                        case 20: return "Партнер пішов на риболовлю.";
                        case 21: return "คนที่ได้ไปตกปลา";
                        case 22: return "Партнер пошел на рыбалку.";
                        case 24: return "パートナーは釣りに行ってきました。";
                        case 25: return "파트너 낚시를 갔다.";
                    }
                    return "The partner has gone fishing.";
                case 28: //DEMO VERSION
                    // Each value is two sentences joined by " \r\n", so a text view shows them on
                    // separate lines. All 25 languages have a case; the English text after the
                    // switch keeps the same two-line shape.
                    switch (slans) {
                        case 1: return "Tato verze aplikace má omezené funkce. \r\nChcete-li povolit všechny funkce, klepněte na tlačítko níže a postupujte podle pokynů na obrazovce.";
                        case 2: return "Ova verzija programa ima ograničenu funkcionalnost. \r\nZa omogućavanje svih funkcija, tada dodirnite gumb ispod i slijedite upute na zaslonu.";
                        case 3: return "Denne version af programmet har begrænset funktionalitet. \r\nFor at aktivere alle de funktioner, skal du trykke på knappen nedenfor og følg vejledningen på skærmen.";
                        case 4: return "See versioon taotlus on piiratud funktsionaalsus. \r\nEt kõik funktsioonid, koputage nuppu all ja järgige ekraanile ilmuvaid juhiseid.";
                        case 5: return "Tämä versio sovelluksesta on rajoitettu toiminnallisuus. \r\nJotta kaikki toiminnot, paina alla olevaa painiketta ja noudata näytön ohjeita.";
                        case 6: return "Cette version de l'application a des fonctionnalités limitées. \r\nPour les activer, appuyez sur le bouton ci-dessous et suivez les instructions à l'écran.";
                        case 7: return "Diese Version der Anwendung hat Funktionalität beschränkt. \r\nUm alle Eigenschaften aufzuschließen, klopfen Sie an Knopf unten und folgt den auf-Schirm Anweisungen.";
                        case 8: return "Αυτή η έκδοση της εφαρμογής έχει περιορισμένη λειτουργικότητα. \r\nΓια να ενεργοποιήσετε όλα τα χαρακτηριστικά, πατήστε το παρακάτω κουμπί και ακολουθήστε τις οδηγίες στην οθόνη.";
                        case 9: return "Ez a verzió az alkalmazás korlátozott funkciókkal. \r\nAhhoz, hogy az összes funkciót, érintse meg a gombot, és kövesse a képernyőn megjelenő utasításokat.";
                        case 10: return "Þessi útgáfa af forritinu hefur takmarkaða virkni. \r\nTil að gera allar aðgerðir, smella á hnappinn hér fyrir neðan og fylgdu leiðbeiningunum á skjánum.";
                        case 11: return "Questa versione dell’applicazione ha funzionalita’ limitata. \r\nPer sbloccare tutte le caratteristiche, premi il tasto di sotto e segui le istruzioni sullo schermo.";
                        case 12: return "Šī pieteikuma versija ir ierobežota funkcionalitāte. \r\nLai nodrošinātu visas funkcijas, pieskarieties uz pogas zemāk, un izpildiet ekrānā redzamos norādījumus.";
                        case 13: return "Todėl ši pareiškimo versija turi ribotą funkcionalumą. \r\nKad visas funkcijas, bakstelėkite mygtuką ir sekite instrukcijas ekrane.";
                        case 14: return "Deze versie van de applicatie heeft een beperkte functionaliteit. \r\nOm alle functies te activeren, tikt u op de onderstaande knop en volg de instructies op het scherm.";
                        case 15: return "Ta wersja aplikacji ma ograniczoną funkcjonalność. \r\nAby odblokować wszystkie funkcje, naciśnij poniższy przycisk i postępuj zgodnie z instrukcjami wyświetlanymi na ekranie.";
                        case 16: return "Esta versão da aplicação possui funcionalidades limitadas. \r\nPara activar todas as funções, clique no botão abaixo e siga as instruções no ecrã.";
                        case 17: return "Táto verzia aplikácie má obmedzené funkcie. \r\nAk chcete povoliť všetky funkcie, kliknite na tlačidlo nižšie a postupujte podľa pokynov na obrazovke.";
                        case 18: return "Esta versión de la aplicación ha limitado la funcionalidad. \r\nPara activar, pulse sobre el botón de abajo y siga las instrucciones en pantalla.";
                        case 19: return "Denna version av programmet har begränsad funktionalitet. \r\nFör att aktivera alla funktioner, knacka på knappen nedan och följ instruktionerna på skärmen.";
                        case 20: return "Ця версія програми має обмежену функціональність. \r\nДля доступу до всіх функцій, натисніть на кнопку нижче і дотримуйтесь інструкцій на екрані.";
                        case 21: return "รุ่นของโปรแกรมนี้มีฟังก์ชันที่ จำกัด \r\nต้องการเปิดใช้งานฟังก์ชั่นทั้งหมดแตะที่ปุ่มด้านล่างและทำตามคำแนะนำบนหน้าจอ";
                        case 22: return "Эта версия приложения имеет ограниченную функциональность. \r\nДля доступа ко всем функциям, нажмите на кнопку ниже и следуйте инструкциям на экране.";
                        case 23: return "这个版本的应用程序功能有限 \r\n为了使所有的功能，点击下面的按钮，然后按照屏幕上的说明";
                        case 24: return "アプリケーションのこのバージョンでは、限られた機能を持っています \r\nすべての機能は、下のボタンをタップして有効にして、画面上の指示に従います";
                        case 25: return "응용 프로그램의이 버전은 기능이 제한되어 있습니다 \r\n모든 기능은 아래 버튼을 누르 활성화하고 화면의 지시를 따르십시오";
                    }
                    return "This version of the application has limited functionality. \r\nTo unlock all the features, tap on the button below and follow the on-screen instructions.";
                case 29: // HOTEL APP OFFER
                    // Each value is three lines: two sentences separated by "\n", then "\r\n" and
                    // a final link line that is the same in every branch, including the English
                    // fallback. Changing that link means editing all 26 returns.
                    switch (slans) {
                        case 1: return "Ušetřit peníze tím, zabývající se přímým hotelů.  \nPoslat několik požadavků a vybrat si nejlepší nabídku. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 2: return "Spremi novac bave hotelima izravnih.  \nPošalji nekoliko zahtjeva i odabrati najbolju ponudu. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 3: return "Spar penge ved at behandle hoteller direkte.  \nSend flere anmodninger og vælg det bedste tilbud. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 4: return "Säästa raha tegelevad hotellid otsene.  \nSaada mitmeid taotlusi ja valida parima pakkumise. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 5: return "Säästä rahaa käsittelemällä hotellit suoraan.  \nLähettää useita pyyntöjä ja valita paras tarjous. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 6: return "Vous pouvez réduire le prix en contactant directement l'hôtel.  \nEnvoyer plusieurs demandes et choisir la meilleure offre. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 7: return "Sie können den Preis kontaktieren Sie das Hotel direkt zu reduzieren.  \nSenden mehrerer Anfragen und wählen Sie das beste Angebot. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 8: return "Μπορείτε να μειώσετε την τιμή, επικοινωνώντας απευθείας με το ξενοδοχείο.  \nΑποστολή αρκετές αιτήσεις και να επιλέξει την καλύτερη προσφορά. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 9: return "Pénzt takarít meg foglalkozó szállodák közvetlen.  \nKüldje számos kérelmet, és válassza ki a legjobb ajánlatot. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 10: return "Vista peninga með því að takast á við hótel beinum.  \nSenda nokkrar beiðnir og velja besta tilboð. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 11: return "È possibile ridurre il prezzo contattando direttamente l'hotel.  \nInviare più richieste e scegliere la migliore offerta. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 12: return "Ietaupīt naudu, kas nodarbojas ar viesnīcām tieši.  \nSūtīt vairākus lūgumus un izvēlēties labāko piedāvājumu. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 13: return "Taupykite pinigus sandėrius su viešbučiais tiesioginių.  \nSiųsti kelis prašymus ir pasirinkite geriausią pasiūlymą. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 14: return "U kunt de prijs door contact op te nemen met het hotel.  \nStuur meerdere verzoeken en kies het beste aanbod. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 15: return "Można obniżyć cenę, kontaktując się bezpośrednio z hotelem.  \nWyślij kilka wniosków i wybrać najlepszą ofertę. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 16: return "Você pode reduzir o preço, contactando directamente o hotel.  \nEnviar vários pedidos e escolher a melhor oferta. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 17: return "Ušetriť peniaze tým, zaoberajúca sa priamym hotelov.  \nPoslať niekoľko požiadaviek a vybrať si najlepšiu ponuku. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 18: return "Usted puede reducir el precio por el contacto con el hotel directamente.  \nEnviar varias peticiones y elegir la mejor oferta. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 19: return "Spara pengar genom att handla med hotell direkt.  \nSkicka flera förfrågningar och välja det bästa erbjudandet. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 20: return "Ви можете знизити ціну, зв'язавшись безпосередньо з готелем.  \nНадішліть декілька запитів і виберіть кращу пропозицію. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 21: return "ประหยัดเงินโดยการติดต่อกับโรงแรมโดยตรง  \nส่งคำขอหลายและเลือกข้อเสนอที่ดีที่สุด \r\nhttp://downloads.example/HotelDirect.apk";
                        case 22: return "Вы можете снизить цену, связавшись напрямую с отелем.  \nОтправьте несколько запросов и выберите лучшее предложение. \r\nhttp://downloads.example/HotelDirect.apk";
                        case 23: return "与酒店直接打交道省钱  \n发送多个请求，并选择最好的报价 \r\nhttp://downloads.example/HotelDirect.apk";
                        case 24: return "直接ホテルに対処することによってお金を節約する  \n複数の要求を送信し、最善のオファーを選択する \r\nhttp://downloads.example/HotelDirect.apk";
                        case 25: return "직접 호텔로 처리하여 비용을 절감  \n여러 요청을 전송하고 제일 제안을 선택 \r\nhttp://downloads.example/HotelDirect.apk";
                    }
                    return "Save money by dealing with hotels direct.  \nSend several requests and choose the best offer. \r\nhttp://downloads.example/HotelDirect.apk";
                case 30: // NEW VERSION
                    // Each value ends with "\r\n\r\n" and the same link line, leaving a blank line
                    // between the message and the link. The link appears in all 26 returns, so it
                    // must be changed in each one.
                    switch (slans) {
                        case 1: return "Nová verze 'Fenlelia++' je k dispozici ke stažení: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 2: return "Nova verzija 'Fenlelia++' je dostupna za preuzimanje: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 3: return "Ny version af 'Fenlelia++' er tilgængelig for download: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 4: return "Uus versioon 'Fenlelia++' on allalaadimiseks saadaval: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 5: return "Uusi versio 'Fenlelia++' on ladattavissa: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 6: return "Nouvelle version de 'Fenlelia++' est disponible pour téléchargement: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 7: return "Neue Version von 'Fenlelia++' ist für Download: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 8: return "Νεα εκδοση του προγράμματος είναι διαθέσιμη για κατέβασμα από: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 9: return "Új verziója 'Fenlelia++' tölthető le: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 10: return "Ný útgáfa af 'Fenlelia++' er hægt að sækja: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 11: return "La nuova versione del programma e’ disponibile per lo scaricamento: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 12: return "Jaunā versija 'Fenlelia++' ir pieejama lejupielādei: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 13: return "Nauja versija 'Fenlelia++' galima atsisiøsti: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 14: return "Nieuwe versie van het programma is beschikbaar voor download: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 15: return "Nowa wersja programu jest dostępna do pobrania: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 16: return "Nova versão do programa está disponível para download: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 17: return "Nová verzia 'Fenlelia++' je k dispozícii na stiahnutie: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 18: return "Nueva versión del 'Fenlelia++' está disponible para la descarga: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 19: return "Ny version av 'Fenlelia++' finns för nedladdning: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 20: return "Нова версія 'Fenlelia++' доступна для завантаження: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 21: return "เวอร์ชั่นใหม่ของ 'Fenlelia++' คือสามารถดาวน์โหลดได้: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 22: return "Новая версия 'Fenlelia++' доступна для загрузки: \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 23: return "新的Durak++版本可从在AppStore下载  \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 24: return "新しいバージョンがダウンロード可能です  \r\n\r\nhttp://downloads.example/CGame.apk";
                        case 25: return "새 버전을 다운로드 할 수 있습니다  \r\n\r\nhttp://downloads.example/CGame.apk";
                    }
                    return "New version of 'Fenlelia++' is available for download: \r\n\r\nhttp://downloads.example/CGame.apk";
                case 31: // LOOKING FOR PARTNER
                    // All languages from 1 to 25 have a case. Most values end with "..." while
                    // some omit it, so callers should not depend on the ending.
                    switch (slans) {
                        case 1: return "Hledáte partnera...";
                        case 2: return "U potrazi za partnerom...";
                        case 3: return "Leder du efter en partner...";
                        case 4: return "Otsid partner...";
                        case 5: return "Etsitkö kumppani...";
                        case 6: return "Vous cherchez un partenaire...";
                        case 7: return "Auf der Suche nach einem Partner...";
                        case 8: return "Ψάχνετε για ένα συνεργάτη...";
                        case 9: return "Keresek egy partnert...";
                        case 10: return "Leita að dansfélaga...";
                        case 11: return "Alla ricerca di un partner...";
                        case 12: return "Meklē partneri...";
                        case 13: return "Ieškote partnerio...";
                        case 14: return "Op zoek naar een partner...";
                        case 15: return "Szukasz partnera...";
                        case 16: return "À procura de um parceiro...";
                        case 17: return "Hľadáte partnera...";
                        case 18: return "Buscando una pareja...";
                        case 19: return "Letar du efter en partner...";
                        case 20: return "Шукаю партнера...";
                        case 21: return "มองหาพันธมิตร";
                        case 22: return "Ищу партнера...";
                        case 23: return "寻找合作伙伴";
                        case 24: return "パートナーを探しています";
                        case 25: return "파트너를 찾고있다";
                    }
                    return "Looking for a partner...";

                // No case exists for id 32, so localize(32) goes through the unknown-id logging
                // and returns "Error". Each value here carries trailing spaces as part of the
                // string, so any text a caller appends follows them directly.
                case 33: // PARTNER FOUND
                    switch (slans) {
                        case 1: return "Nalezeno partnerem:  ";
                        case 2: return "Pronađeno partner:  ";
                        case 3: return "Fundet partner:  ";
                        case 4: return "Leitud partner:  ";
                        case 5: return "Löytyi kumppani:  ";
                        case 6: return "Trouvé partenaire:  ";
                        case 7: return "Gefunden Partner:  ";
                        case 8: return "Βρέθηκαν συνεργάτη:  ";
                        case 9: return "Talált partner:  ";
                        case 10: return "Fann félagi:  ";
                        case 11: return "Partner Trovato:  ";
                        case 12: return "Konstatēts, partneris:  ";
                        case 13: return "Surasta partneris:  ";
                        case 14: return "Gevonden partner:  ";
                        case 15: return "Znaleziono partnerem:  ";
                        case 16: return "Encontrado parceiro:  ";
                        case 17: return "Našiel partner:  ";
                        case 18: return "Compañero Encontrado:  ";
                        case 19: return "Hittade partner:  ";
                        case 20: return "Знайдено партнера:  ";
                        case 21: return "พบคู่:  ";
                        case 22: return "Найден партнер:  ";
                        case 23: return "找到合作伙伴 ";
                        case 24: return "見つかっパートナー ";
                        case 25: return "발견 파트너  ";
                    }
                    return "Found partner:  ";
            }
        }catch (Exception ex) {
            // Logs under the tag "L_G" with the exception's message. Throwable.getMessage returns
            // null when no message was set, and that null is passed on as it is. "Error" is
            // returned in place of any partial result.
            AppUtil.logEvent("", "L_G", ex.getMessage());
            return "Error";
        }catch (StackOverflowError ex){
            // StackOverflowError is not a subclass of Exception, so it needs a catch of its own to
            // be logged and turned into "Error". Other Errors are caught by neither clause and
            // propagate to the caller.
            AppUtil.logEvent("", "L_G", ex.getMessage());
            return "Error";
        }
        // unknown string id
        try {
            // Reached only when the outer switch matched no id. The log line records the shared
            // language field rather than the copy, plus the id. For example, language 3 and id 32
            // produce "la_3_ind_32" under the tag "La_G", which sets it apart from the "L_G"
            // failure logs.
            AppUtil.logEvent("", "La_G", String.format("la_%d_ind_%d", language, str_id));
        }catch (Exception ex) {
            // A failure while writing the unknown-id log is itself logged under "L_G". If that
            // second logEvent call throws too, the exception is not caught here and leaves
            // localize.
            AppUtil.logEvent("", "L_G", ex.getMessage());
        }catch (StackOverflowError ex){
            AppUtil.logEvent("", "L_G", ex.getMessage());
        }
        // Unknown ids end up with the same "Error" string as caught failures. Callers cannot tell
        // the two apart from the return value; only the log tags differ.
        return "Error";
    }

    // Help text; exceptions are handled by localize().
    private static String instructions() {
        // Reads the shared language field directly rather than a copy. Every language from 1 to 25
        // has its own case, so only language 0 and out-of-range values reach the English default.
        // Every branch returns at once, so nothing follows the switch.
        switch (language) {
            // Each help text has the same shape: a heading line, four "-- " bullet lines each
            // ended by "\r\n", and a last bullet with no line ending. The last bullet embeds
            // localize(5) and localize(6) in quotes, so the button names in the help always match
            // the labels for the same language. For language 1 it quotes "Pozvat" and "Připojte
            // se".
            case 1: return "Uživatelské rozhraní: \r\n"+
                    "-- "+" Přetáhněte karty do středu stolu, aby se váš pohyb. \r\n"+
                    "-- "+" Klepněte na stůl, pokud nemáte žádné karty přidat \r\n"+
                    "-- "+" Přetáhněte karty ze stolu, aby se jim. \r\n"+
                    "-- "+" Jakmile hra skončí, klepněte na stole začít další hru. \r\n"+
                    "-- "+" Klepněte na '"+ localize(5) + "' nebo '"+ localize(6) +
                    "' tlačítko pro připojení k jinému zařízení s technologií Bluetooth a hrát živé hry.";
            case 2: return "Korisničko sučelje: \r\n"+
                    "-- "+" Povucite karticu na sredini stola kako bi vaš potez. \r\n"+
                    "-- "+" Dodirnite stol ako nemate kartice za dodavanje. \r\n"+
                    "-- "+" Povucite kartice iz tablice da ih se. \r\n"+
                    "-- "+" Nakon što je igra gotova, kucnite na stolu za početak još jednu igru\u200b\u200b. \r\n"+
                    "-- "+" Dodirnite '"+ localize(5) + "' ili '"+ localize(6) +
                    "' gumb povezati s drugim uređajem s Bluetoothom i igrati live igru.";
            case 3: return "Brugergrænseflade: \r\n"+
                    "-- "+" Træk et kort til midten af bordet for at gøre din flytning. \r\n"+
                    "-- "+" Tryk på skrivebordet, hvis du ikke har nogen kort at tilføje. \r\n"+
                    "-- "+" Træk kortene fra bordet for at tage dem. \r\n"+
                    "-- "+" Når spillet er slut, skal du trykke på bordet for at starte et andet spil. \r\n"+
                    "-- "+" Tryk på '"+ localize(5) + "' eller '"+ localize(6) +
                    "' knap til at oprette forbindelse til en anden enhed med Bluetooth og spille et live spil.";
            case 4: return "Kasutajaliides: \r\n"+
                    "-- "+" Lohista kaardi keskel laud teha oma liikuda. \r\n"+
                    "-- "+" Puuduta kirjutuslaud kui sul pole kaarte lisada. \r\n"+
                    "-- "+" Lohista kaardid laualt võtta neid. \r\n"+
                    "-- "+" Kui mäng on läbi, koputage lauale alustada uut mängu. \r\n"+
                    "-- "+" Puuduta '"+ localize(5) + "' või '"+ localize(6) +
                    "' nuppu ühendada mõne muu seadmega, millel on Bluetooth ja mängida live mängu.";
            case 5: return "Käyttöliittymä: \r\n"+
                    "-- "+" Vedä kortti keskelle desk voit tehdä liikkua. \r\n"+
                    "-- "+" Kosketa desk jos sinulla ei ole kortteja lisätä. \r\n"+
                    "-- "+" Vedä kortit pöytään ottaa niitä. \r\n"+
                    "-- "+" Kun peli on ohi, kosketa pöydälle aloittaa uuden pelin. \r\n"+
                    "-- "+" Kosketa '"+ localize(5) + "' tai '"+ localize(6) +
                    "' painike yhteyden toiseen laitteeseen Bluetooth ja pelata live peli.";
            // Case 7 comes before case 6 here, and 9 before 8 and 11 before 10 further down. A
            // switch matches by value, so this order has no effect on which text is returned.
            case 7: return "Benutzerschnittstelle: \r\n"+
                    "-- "+" Ziehen Sie eine Karte in die Mitte des Schreibtisches, um Ihren Umzug machen. \r\n"+
                    "-- "+" Tippen Sie auf den Schreibtisch, wenn Sie keine Karten hinzufügen. \r\n"+
                    "-- "+" Ziehen Sie Karten vom Tisch, sie zu nehmen. \r\n"+
                    "-- "+" Sobald das Spiel vorbei ist, tippen Sie auf die Tabelle, um ein anderes Spiel zu starten. \r\n"+
                    "-- "+" Tippen Sie auf '"+ localize(5) + "' oder '"+ localize(6) +
                    "' taste zu einem anderen Gerät mit Bluetooth verbinden und spielen ein Live-Spiel.";
            case 6: return "Interface utilisateur: \r\n"+
                    "-- "+" Faites glisser une carte au milieu du bureau pour faire de votre déménagement. \r\n"+
                    "-- "+" Appuyez sur le bureau si vous n'avez pas de carte à ajouter. \r\n"+
                    "-- "+" Faites glisser les cartes de la table pour les prendre. \r\n"+
                    "-- "+" Une fois que le jeu est terminé, appuyez sur la table pour commencer un autre jeu. \r\n"+
                    "-- "+" Appuyez sur '"+ localize(5) + "' ou '"+ localize(6) +
                    "' bouton pour se connecter à un autre appareil Bluetooth et jouer un match en direct.";
            // "-- " + " Text" and "--  " + "Text" both produce two dashes followed by two spaces,
            // so the bullet spacing is the same whichever form a case uses.
            case 9: return "Felhasználói felület: \r\n" +
                    "-- " + " Húzza a kártyát a közepén az asztal, hogy a lépés. \r\n" +
                    "-- " + " Érintse meg az asztalon, ha nincs kártya hozzá. \r\n" +
                    "-- " + " Húzza kártyákat az asztalra, hogy vigye őket. \r\n" +
                    "-- " + " Miután a játék véget ér, érintse meg az asztalon, hogy egy másik játékot. \r\n" +
                    "-- " + " Érintse meg a '" + localize(5) + "' vagy '" + localize(6) +
                    "' gomb csatlakozni egy másik Bluetooth és játszani egy élő játék.";
            // From here the bullets use the "--  " + "Text" form; the output has the same two
            // spaces after the dashes as the cases above.
            case 8: return "Διεπαφή χρήστη: \r\n" +
                    "--  " + "Σύρετε την κάρτα στη μέση του γραφείου για να κάνει την κίνησή σας. \r\n" +
                    "--  " + "Πατήστε το γραφείο αν δεν έχετε κάρτες για να προσθέσετε. \r\n" +
                    "--  " + "Σύρετε τις κάρτες από το τραπέζι για να τους πάρει. \r\n" +
                    "--  " + "Μόλις το παιχνίδι έχει τελειώσει, πατήστε πάνω στο τραπέζι για να ξεκινήσει ένα άλλο παιχνίδι. \r\n" +
                    "--  " + "Πατήστε στο '" + localize(5) + "' ή '" + localize(6) +
                    "' κουμπί να συνδεθεί με μια άλλη συσκευή με Bluetooth και να παίξει ένα ζωντανό παιχνίδι.";
            case 11: return "Interfaccia utente: \r\n" +
                    "--  " + "Trascinare una carta al centro del tavolo per fare la vostra mossa. \r\n" +
                    "--  " + "Toccare la scrivania se non hai carte da aggiungere. \r\n" +
                    "--  " + "Trascinare le carte dal tavolo per prendere loro. \r\n" +
                    "--  " + "Una volta che il gioco è finito, toccare sul tavolo per iniziare un altro gioco. \r\n" +
                    "--  " + "Toccare '" + localize(5) + "' o '" + localize(6) +
                    "' pulsante per connettersi a un altro dispositivo con Bluetooth e giocare una partita dal vivo.";
            case 10: return "Notandi tengi: \r\n" +
                    "--  " + "Draga kortið til the miðja af the skrifborð til að gera hreyfa þinn. \r\n" +
                    "--  " + "Bankaðu á skrifborðið ef þú hefur enga spil til að bæta. \r\n" +
                    "--  " + "Dragðu spil úr borðinu til að taka þær. \r\n" +
                    "--  " + "Þegar leiknum er lokið skaltu banka á borðið til að hefja annan leik. \r\n" +
                    "--  " + "Tappa á '" + localize(5) + "' eða '" + localize(6) +
                    "' hnappinn til að tengjast við annað tæki með Bluetooth og spila lifandi leikur.";
            case 12: return "Lietotāja saskarne: \r\n" +
                    "--  " + "Velciet karti vidū galda, lai jūsu pārvietoties. \r\n" +
                    "--  " + "Pieskarieties galda, ja jums nav kartes, lai pievienotu. \r\n" +
                    "--  " + "Velciet kartes no galda ņemt tos. \r\n" +
                    "--  " + "Pēc tam, kad spēle ir beigusies, pieskarieties uz galda, lai sāktu citu spēli. \r\n" +
                    "--  " + "Uzspiežot uz '" + localize(5) + "' vai '" + localize(6) +
                    "' poga izveidot savienojumu ar citu ierīci, izmantojot Bluetooth un spēlēt dzīvu spēli.";
            // The first bullet uses the "-- " + " " form and the rest use "--  " + "". Both give
            // identical spacing, so the Lithuanian text looks like the others.
            case 13: return "Vartotojo sąsaja: \r\n" +
                    "-- " + " Nutempkite kortelę viduryje stalo padaryti savo judėti. \r\n" +
                    "--  " + "Bakstelėkite stalas jei jūs neturite korteles pridėti. \r\n" +
                    "--  " + "Vilkite korteles iš lentelės į juos. \r\n" +
                    "--  " + "Kai žaidimas baigiasi, bakstelėkite ant stalo, kad pradėti kitą žaidimą. \r\n" +
                    "--  " + "Bakstelėkite '" + localize(5) + "' arba '" + localize(6) +
                    "' mygtuką prisijungti prie kito prietaiso su Bluetooth ir žaisti gyvą žaidimą.";
            // Putting the return on its own line after the label changes nothing. The value is
            // built the same way as in the earlier cases.
            case 14:
                return "Gebruikersinterface: \r\n" +
                        "--  " + "Sleep een kaart naar het midden van het bureau om uw verhuizing te maken. \r\n" +
                        "--  " + "Tik op het bureau als je geen kaarten toe te voegen. \r\n" +
                        "--  " + "Sleep kaarten van de tafel te nemen. \r\n" +
                        "--  " + "Zodra het spel voorbij is, tikt u op de tafel om een ander spel te starten. \r\n" +
                        "--  " + "Tik op '" + localize(5) + "' of '" + localize(6) +
                        "' knop verbinding met een ander apparaat met Bluetooth en spelen een live game.";
            case 15:
                return "Interfejs użytkownika: \r\n" +
                        "--  " + "Przeciągnij kartę na środku biurka, aby wykonać ruch. \r\n" +
                        "--  " + "Dotknij biurko, jeśli nie masz karty dodać. \r\n" +
                        "--  " + "Przeciągnij karty ze stołu, aby je zabrać. \r\n" +
                        "--  " + "Gdy gra jest skończona, stuknij w tabeli, aby rozpocząć kolejną grę. \r\n" +
                        "--  " + "Stuknij w '" + localize(5) + "' lub '" + localize(6) +
                        "' przycisk podłączyć do innego urządzenia z Bluetooth i grać na żywo gry.";

            case 16:
                return "Interface com o usuário: \r\n" +
                        "--  " + "Arraste um cartão para o meio da mesa para fazer a sua jogada. \r\n" +
                        "--  " + "Toque na mesa, se você não tiver nenhum card para adicionar. \r\n" +
                        "--  " + "Arraste as cartas da mesa para levá-los. \r\n" +
                        "--  " + "Assim que o jogo acabou, toque em cima da mesa para começar outro jogo. \r\n" +
                        "--  " + "Toque em '" + localize(5) + "' ou '" + localize(6) +
                        "' botão para se conectar a outro dispositivo com Bluetooth e jogar um jogo ao vivo.";
            case 17:
                return "Užívateľské rozhranie: \r\n" +
                        "--  " + "Pretiahnite karty do stredu stola, aby sa váš pohyb. \r\n" +
                        "--  " + "Kliknite na stôl, ak nemáte žiadne karty pridať \r\n" +
                        "--  " + "Pretiahnite karty zo stola, aby sa im. \r\n" +
                        "--  " + "Akonáhle hra skončí, kliknite na stole začať ďalšiu hru. \r\n" +
                        "--  " + "Kliknite na '" + localize(5) + "' alebo '" + localize(6) +
                        "' tlačidlo pre pripojenie k inému zariadeniu s technológiou Bluetooth a hrať živé hry.";
            case 18:
                return "Interfaz de usuario: \r\n" +
                        "--  " + "Arrastre una tarjeta a la mitad de la mesa para hacer su movimiento. \r\n" +
                        "--  " + "Toque en la recepción si no tienes cartas que añadir. \r\n" +
                        "--  " + "Arrastra las cartas de la mesa para tomar ellos. \r\n" +
                        "--  " + "Una vez que el juego ha terminado, toque en la mesa para empezar otro juego. \r\n" +
                        "--  " + "Toque en '" + localize(5) + "' o '" + localize(6) +
                        "' botón para conectar a otro dispositivo con Bluetooth y jugar un juego en vivo.";
            case 19:
                return "Användargränssnitt: \r\n" +
                        "--  " + "Dra ett kort i mitten av bordet för att göra ditt drag. \r\n" +
                        "--  " + "Tryck på skrivbordet om du inte har några kort att lägga. \r\n" +
                        "--  " + "Dra kort från bordet för att ta dem. \r\n" +
                        "--  " + "När spelet är över, knacka på bordet för att starta ett annat spel. \r\n" +
                        "--  " + "Peka på '" + localize(5) + "' eller '" + localize(6) +
                        "' knapp för att ansluta till en annan enhet med Bluetooth och spela ett levande spel.";
            case 20:
                return "Інтерфейс користувача: \r\n" +
                        "--  " + "Перетягніть карту до середини столу, щоб зробити свій хід. \r\n" +
                        "--  " + "Натисніть на стіл, якщо у вас немає карти, щоб додати. \r\n" +
                        "--  " + "Перетягніть карти зі столу до себе, щоб взяти їх. \r\n" +
                        "--  " + "Після того, як гра закінчена, натисніть на стіл, щоб почати нову гру. \r\n" +
                        "--  " + "Натисніть на '" + localize(5) + "' або '" + localize(6) +
                        "' кнопку для підключення до іншого пристрою з Bluetooth і грати живу гру.";
            case 21:
                return "ส่วนติดต่อผู้ใช้: \r\n" +
                        "--  " + "ลากการ์ดไปตรงกลางของโต๊ะที่จะให้ย้ายของคุณ \r\n" +
                        "--  " + "แตะที่โต๊ะถ้าคุณมีบัตรที่จะเพิ่มไม่ \r\n" +
                        "--  " + "ลากการ์ดจากตารางจะพาพวกเขา \r\n" +
                        "--  " + "เมื่อเกมจะจบลงแตะบนโต๊ะที่จะเริ่มต้นเกมอื่น \r\n" +
                        "--  " + "แตะที่ '" + localize(5) + "' หรือ '" + localize(6) +
                        "' ปุ่ม เพื่อเชื่อมต่อกับอุปกรณ์ที่มีบลูทู ธ อีกและเล่นเกมถ่ายทอดสด";
            case 22:
                return "Пользовательский интерфейс: \r\n" +
                        "--  " + "Перетащите карту к середине стола, чтобы сделать свой ход. \r\n" +
                        "--  " + "Нажмите на стол, если у вас нет карты, чтобы добавить. \r\n" +
                        "--  " + "Перетащите карты со стола к себе, чтобы взять их. \r\n" +
                        "--  " + "После того, как игра закончена, нажмите на стол, чтобы начать новую игру. \r\n" +
                        "--  " + "Нажмите на '" + localize(5) + "' или '" + localize(6) +
                        "' кнопку для подключения к другому устройству с Bluetooth и играть живую игру.";
            case 23:
                return "用户界面 \r\n" +
                        "--  " + "卡拖动到桌子的中间，使您的举动 \r\n" +
                        "--  " + "点选桌面，如果你没有卡的补充 \r\n" +
                        "--  " + "从表中拖动卡服药 \r\n" +
                        "--  " + "一旦游戏结束，请点选在桌子上，开始另一场比赛 \r\n" +
                        "--  " + "点选 '" + localize(5) + "' 或 '" + localize(6) +
                        "' 按钮  连接到其他设备使用蓝牙和播放比赛实况";
            case 24:
                return "ユーザー\u00b7インターフェース \r\n" +
                        "--  " + "あなたの動きをするために機の真ん中にカードをドラッグします \r\n" +
                        "--  " + "追加するカードが無い場合は、機をタップします \r\n" +
                        "--  " + "それらを取るために、テーブルからカードをドラッグします \r\n" +
                        "--  " + "ゲームが終了すると、別のゲームを開始するためにテーブルの上をタップします \r\n" +
                        "--  " + "をタップします '" + localize(5) + "' または '" + localize(6) +
                        "' ボタン  ブルートゥースを持つ別のデバイスに接続する ライブゲームをプレイ";
            case 25:
                return "사용자 인터페이스: \r\n" +
                        "--  " + "당신의 이동을 할 수있는 책상의 중앙에 카드를 드래그합니다 \r\n" +
                        "--  " + "당신이 추가 할 카드가없는 경우에 책상을 누릅니다 \r\n" +
                        "--  " + "데리고 테이블에서 카드를 드래그합니다 \r\n" +
                        "--  " + "게임이 끝나면, 또 다른 게임을 시작하기 위해 테이블\u200b\u200b에 누릅니다 \r\n" +
                        "--  " + "에 누릅니다 '" + localize(5) + "' 또는 '" + localize(6) +
                        "' 버튼 블루투스와 다른 장치에 연결하여 라이브 게임을 재생";
            // Used for language 0 and for any value outside 1 to 25. The nested localize(5) and
            // localize(6) calls fall back to English for the same values, so language 0 or 30 both
            // quote "Invite" and "Join".
            default: return "User interface: \r\n"+
                    "-- "+" Drag a card to the middle of the table to make your move. \r\n"+
                    "-- "+" Tap the table if you have no cards to add. \r\n"+
                    "-- "+" Drag cards from the table to take them. \r\n"+
                    "-- "+" Once the game is over, tap on the table to start another game. \r\n"+
                    "-- "+" Tap on '"+ localize(5) + "' or '"+ localize(6) +
                    "' button to connect to another device with Bluetooth and play a live game.";
        }
    }
}
