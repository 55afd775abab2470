# Stand-in for the app's GraphQL backend: nearby stations, banners, placeholder images and pages.
import html
import json
import math
import os
import re
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")
RADIUS_KM = 20.0


def load_data():
    with open(DATA_FILE, encoding="utf-8") as f:
        return json.load(f)


def distance_km(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = (math.sin((p2 - p1) / 2) ** 2
         + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2)
    return 2 * 6371.0 * math.asin(math.sqrt(a))


def station_obj(s, oil_no):
    price = s["prices"].get(oil_no)
    return {"gasId": s["gasId"], "poiAddress": s["poiAddress"], "lat": s["lat"], "lng": s["lng"],
            "price": None if price is None else "%.2f" % float(price), "status": 0}


def make_png(width=300, height=80, rgb=(255, 140, 0)):
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    raw = (b"\x00" + bytes(rgb) * width) * height
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


PNG = make_png()


def home_list(data, v):
    try:
        lat, lon, oil_no = float(v["lat"]), float(v["lon"]), str(v["oilNo"])
    except (KeyError, TypeError, ValueError):
        raise ValueError("tuanyouHomeList needs numeric lat, lon and an oilNo")
    selling = sorted(((distance_km(lat, lon, s["lat"], s["lng"]), s)
                      for s in data["stations"] if oil_no in s["prices"]), key=lambda t: t[0])
    closest = station_obj(selling[0][1], oil_no) if selling else None
    # the app marks the first plain station's price as the lowest: cheapest first, then nearest
    others = [station_obj(s, oil_no) for d, s in sorted(selling[1:], key=lambda t: (float(t[1]["prices"][oil_no]), t[0]))
              if d <= RADIUS_KM]
    order, order_info = data.get("lastOrder"), None
    if order:
        match = [s for s in data["stations"] if s["gasId"] == order["gasId"]]
        order_info = station_obj(match[0], str(order["oilNo"])) if match else None
    return {"closestGasInfo": closest, "tuanyouGasInfos": others, "tuanyouOrderInfo": order_info,
            "refuelPrice": data["officialPrices"].get(oil_no, "")}


def exportation(data, v, base):
    code = v.get("code")
    if not isinstance(code, str):
        raise ValueError("exportationByCode needs a string code")
    return [{"beforeClickImgUrl": "%s/img/%s.png" % (base, b["image"]), "action": {"url": base + b["url"]}}
            for b in data["banners"].get(code, [])]


def page(title, body):
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head>'
            '<body><h1>%s</h1>%s</body></html>' % (html.escape(title), html.escape(title), body))


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        data = body.encode("utf-8") if isinstance(body, str) else body
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def base_url(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def do_POST(self):
        if urlsplit(self.path).path != "/graphql":
            return self.send(404, "not found\n", "text/plain; charset=utf-8")
        try:
            length = max(0, int(self.headers.get("Content-Length") or 0))
            body = json.loads(self.rfile.read(length) or b"null")
            if not isinstance(body, dict) or not isinstance(body.get("query"), str):
                raise ValueError("body must be a JSON object with a query string")
            v = body.get("variables") or {}
            if not isinstance(v, dict):
                raise ValueError("variables must be a JSON object")
            data = load_data()
            if re.search(r"\btuanyouHomeList\b", body["query"]):
                result = {"data": {"tuanyouHomeList": home_list(data, v)}}
            elif re.search(r"\bexportationByCode\b", body["query"]):
                result = {"data": {"exportationByCode": exportation(data, v, self.base_url())}}
            else:
                raise ValueError("unknown operation")
        except ValueError as e:  # json.JSONDecodeError is a ValueError too
            result = {"errors": [{"message": str(e)}]}
        self.send(200, json.dumps(result, ensure_ascii=False), "application/json; charset=utf-8")

    def do_GET(self):
        url = urlsplit(self.path)
        data = load_data()
        m = re.fullmatch(r"/img/([\w-]+)\.png", url.path)
        if m and any(b["image"] == m.group(1) for bs in data["banners"].values() for b in bs):
            return self.send(200, PNG, "image/png")
        m = re.fullmatch(r"/page/([\w-]+)", url.path)
        if m:
            return self.send(200, page(m.group(1), "<p>placeholder page</p>"), "text/html; charset=utf-8")
        if url.path == "/gas":
            q = {k: vs[0] for k, vs in parse_qs(url.query).items()}
            match = [s for s in data["stations"] if s["gasId"] == q.get("gasId")]
            if match:
                s = match[0]
                rows = "".join("<li>%s#: %.2f</li>" % (html.escape(k), float(p))
                               for k, p in sorted(s["prices"].items()))
                try:
                    km = distance_km(float(q["lat"]), float(q["lng"]), s["lat"], s["lng"])
                    dist = "<p>distance: %.1f km</p>" % km
                except (KeyError, ValueError):
                    dist = ""
                body = "<p>%s</p><ul>%s</ul>%s" % (html.escape(s["poiAddress"]), rows, dist)
                return self.send(200, page(s["gasId"], body), "text/html; charset=utf-8")
        self.send(404, "not found\n", "text/plain; charset=utf-8")

    def log_message(self, fmt, *args):
        sys.stderr.write((fmt % args) + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8360
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("listening on http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        server.server_close()
