// Stands for the translation services the app calls: Weglot (api.weglot.com/translate and the
// project's settings file on cdn.weglot.com) and LangShop (api.langshop.app/translate). Each text
// is translated word by word from the word list of the language asked for (services-sample.json,
// "words"), unknown words left as they are; the shop's own language (the sample shop's default)
// is the source of both.
package server;

import static server.SampleShop.objects;
import static server.SampleShop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Translations {

    // A word (hyphenated parts kept together), or markup that is kept as it is: a tag or an entity.
    private static final Pattern WORD = Pattern.compile("<[^>]*>|&\\w+;|\\p{L}+(?:[-']\\p{L}+)*");

    private final ServicesServer server;

    Translations(ServicesServer server) {
        this.server = server;
    }

    /**
     * Weglot: the translate call (words as {"w": text, "t": type}, the language in "l_to") and the
     * project's settings file (/projects-settings/<key>.json).
     */
    Object weglot(ServicesServer.Call call) {
        if ("GET".equals(call.method) && call.path.startsWith("/projects-settings/")) {
            return settings();
        }
        // No api_key is checked before answering, unlike Weglot, which refuses a translate call
        // that lacks a valid key.
        if ("POST".equals(call.method) && "/translate".equals(call.path)) {
            JsonObject request = call.json();
            String language = str(request, "l_to");
            JsonArray from = new JsonArray();
            JsonArray to = new JsonArray();
            for (JsonObject word : objects(request, "words")) {
                from.add(str(word, "w"));
                to.add(translate(str(word, "w"), language));
            }
            JsonObject answer = new JsonObject();
            // The source language is always the sample shop's default, whatever l_from the request
            // sends, unlike Weglot, which translates from the l_from it is given; each word's type
            // "t" is ignored here as well.
            answer.addProperty("l_from", sourceLanguage());
            answer.addProperty("l_to", language);
            answer.addProperty("request_url", str(request, "request_url"));
            answer.add("from_words", from);
            answer.add("to_words", to);
            return answer;
        }
        throw new BackendServer.Failure(404, "No Weglot call at " + call.path);
    }

    /**
     * LangShop: the translate call (words as {"source_text", "text"}, the language in
     * "language_code"), answered as data.translations[].value in the order of the words.
     */
    Object langShop(ServicesServer.Call call) {
        if (!("POST".equals(call.method) && "/translate".equals(call.path))) {
            throw new BackendServer.Failure(404, "No LangShop call at " + call.path);
        }
        JsonObject request = call.json();
        String language = str(request, "language_code");
        JsonArray translations = new JsonArray();
        for (JsonObject word : objects(request, "words")) {
            JsonObject translation = new JsonObject();
            translation.addProperty("source", str(word, "text"));
            translation.addProperty("value", translate(str(word, "text"), language));
            translations.add(translation);
        }
        JsonObject data = new JsonObject();
        data.addProperty("language_code", language);
        data.add("translations", translations);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    // The project's languages: the shop's own one, and one for each word list.
    private JsonObject settings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("language_from", sourceLanguage());
        JsonArray languages = new JsonArray();
        for (String language : server.data.getAsJsonObject("words").keySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("language_to", language);
            entry.addProperty("enabled", true);
            languages.add(entry);
        }
        settings.add("languages", languages);
        return settings;
    }

    private String sourceLanguage() {
        return str(server.shop.localization, "defaultLanguage").toLowerCase(Locale.ROOT);
    }

    /**
     * The text with each word that the language's list holds replaced, a word written with a
     * capital keeping it; everything else (markup too), and a text in a language without a list,
     * stays.
     */
    private String translate(String text, String language) {
        JsonObject words = language == null ? null : server.data.getAsJsonObject("words").getAsJsonObject(language.toLowerCase(Locale.ROOT));
        if (text == null || words == null) {
            return text;
        }
        Matcher matcher = WORD.matcher(text);
        StringBuilder translated = new StringBuilder();
        while (matcher.find()) {
            String word = matcher.group();
            JsonElement known = Character.isLetter(word.charAt(0)) ? words.get(word.toLowerCase(Locale.ROOT)) : null;
            String replacement = word;
            if (known != null) {
                replacement = known.getAsString();
                if (Character.isUpperCase(word.charAt(0))) {
                    replacement = replacement.substring(0, 1).toUpperCase(Locale.ROOT) + replacement.substring(1);
                }
            }
            matcher.appendReplacement(translated, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(translated);
        return translated.toString();
    }
}
