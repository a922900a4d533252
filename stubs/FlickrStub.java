// FlickrStub: a stand-in for the Flickr REST service, not Flickr itself. It lets the image search
// dialog be tried and tested on a machine that cannot reach Flickr.
//
//   java stubs/FlickrStub.java PORT [PHOTOS]
//
// PORT 0 takes a free port; the first line printed gives the endpoint to set as
// tfo.webimg.flickr.url. PHOTOS is the photo list, stubs/photos.txt by default. It answers
// flickr.photos.search from that list: the text is matched against titles and tags, the licence
// codes filter, per_page and page page through the matches, and url_t and url_m point back here,
// where a picture of each photo is drawn in thumbnail and medium size. Other methods fail.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class FlickrStub {
  /** Rows of the photo list: id, owner, licence, title, tags */
  private static List photos = new ArrayList();

  public static void main(String[] args) throws IOException {
    List lines = Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/photos.txt"));
    for (int i = 0; i < lines.size(); i++) {
      String line = (String) lines.get(i);
      if (!line.isBlank() && !line.startsWith("#")) {
        photos.add(line.split("\t", -1));
      }
    }
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/services/rest/", exchange -> send(exchange, "text/xml; charset=utf-8",
        answer(query(exchange), "http://" + exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8)));
    server.createContext("/img/", exchange -> send(exchange, "image/png", picture(exchange.getRequestURI().getPath())));
    server.start();
    System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/services/rest/");
  }

  private static Map query(HttpExchange exchange) {
    Map query = new HashMap();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      String[] parts = pair.split("=", 2);
      query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
    }
    return query;
  }

  /** The XML answer to an API call */
  private static String answer(Map query, String base) {
    if (!"flickr.photos.search".equals(query.get("method"))) {
      return "<rsp stat=\"fail\"><err code=\"112\" msg=\"Method &quot;" + escape((String) query.get("method")) + "&quot; not found\"/></rsp>";
    }
    String text = ((String) query.getOrDefault("text", "")).toLowerCase();
    List licenses = query.containsKey("license") ? Arrays.asList(((String) query.get("license")).split(",")) : null;
    List found = new ArrayList();
    for (int i = 0; i < photos.size(); i++) {
      String[] photo = (String[]) photos.get(i);
      if ((licenses == null || licenses.contains(photo[2])) && (photo[3] + " " + photo[4]).toLowerCase().contains(text)) {
        found.add(photo);
      }
    }
    int perPage = Integer.parseInt((String) query.getOrDefault("per_page", "100"));
    int page = Math.max(1, Integer.parseInt((String) query.getOrDefault("page", "1")));
    StringBuilder xml = new StringBuilder("<rsp stat=\"ok\"><photos page=\"" + page + "\" pages=\"" + (found.size() + perPage - 1) / perPage
        + "\" perpage=\"" + perPage + "\" total=\"" + found.size() + "\">");
    for (int i = (page - 1) * perPage; i < Math.min(page * perPage, found.size()); i++) {
      String[] photo = (String[]) found.get(i);
      xml.append("<photo id=\"" + photo[0] + "\" owner=\"" + escape(photo[1]) + "\" title=\"" + escape(photo[3]) + "\" tags=\"" + escape(photo[4])
          + "\" url_t=\"" + base + "/img/" + photo[0] + "_t.png\" url_m=\"" + base + "/img/" + photo[0] + "_m.png\"/>");
    }
    return xml.append("</photos></rsp>").toString();
  }

  /** Draws the picture of a photo at /img/ID_t.png (100 x 75) or /img/ID_m.png (500 x 375). */
  private static byte[] picture(String path) throws IOException {
    String name = path.substring(path.lastIndexOf('/') + 1);
    int width = name.endsWith("_t.png") ? 100 : 500;
    BufferedImage image = new BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
    graphics.fillRect(0, 0, width, width * 3 / 4);
    graphics.setColor(Color.DARK_GRAY);
    graphics.fillOval(width / 4, width / 8, width / 2, width / 2);
    graphics.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }

  private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  private static String escape(String text) {
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
}
